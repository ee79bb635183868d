// Stand-in for the material dialogs library's icon list row (com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem).
package com.afollestad.materialdialogs.simplelist;

import android.graphics.drawable.Drawable;

public class MaterialSimpleListItem {
    private final CharSequence content;
    private final Drawable icon;

    /**
     * Public constructor here; the library builds items through a Builder.
     */
    public MaterialSimpleListItem(CharSequence content, Drawable icon) {
        this.content = content;
        this.icon = icon;
    }

    public CharSequence getContent() { return content; }

    public Drawable getIcon() { return icon; }
}
