// Stand-in for the QuickAction library's pop-up menu (de.qualalor.quickaction.QuickAction3D).
package de.qualalor.quickaction;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/** A pop-up list of action items at an anchor view; a pick raises <prefix>_click(position, actionId). */
public class QuickAction3D {
	private BA ba;
	private String eventName;
	private final ArrayList<ActionItem> items = new ArrayList<ActionItem>();

	/**
	 * Orientation is ignored in this stub.
	 */
	public void Initialize(BA ba, String eventName, int orientation) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void AddActionItem(ActionItem item) {
		items.add(item);
	}

	public void Show(View anchor) {
		// Shows a platform PopupMenu instead of the library's own pop-up window.
		PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
		for (int i = 0; i < items.size(); i++)
			popup.getMenu().add(Menu.NONE, i, i, items.get(i).title).setIcon(items.get(i).icon);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem mi) {
				ba.raiseEvent(QuickAction3D.this, eventName + "_click", mi.getItemId(), items.get(mi.getItemId()).actionId);
				return true;
			}
		});
		popup.show();
	}
}
