package de.qualalor.materialdialogs;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;

/**
 * A row of MaterialDialogBuilder's simple icon list: passed to AddSimpleItem and by the
 * SimpleItemSelected event.
 */
@BA.ShortName("MaterialSimpleListItem")
public class MaterialSimpleListItemWrapper extends AbsObjectWrapper<MaterialSimpleListItem> {

    public MaterialSimpleListItemWrapper(BA ba, MaterialSimpleListItem item) {
        setObject(item);
    }

    public MaterialSimpleListItem getItem() {
        return getObject();
    }
}
