// Stand-in for the QuickAction library's menu item (de.qualalor.quickaction.ActionItem).
package de.qualalor.quickaction;

import android.graphics.drawable.Drawable;

/** One entry of a QuickAction3D pop-up: id, title and icon. */
public class ActionItem {
	int actionId;
	String title;
	Drawable icon;

	public void Initialize(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}
}
