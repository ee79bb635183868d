package de.qualalor.materialdialogs;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The dialog that MaterialDialogBuilder's Build and Show return and that its events pass as their
 * first argument.
 */
@BA.ShortName("MaterialDialog")
public class MaterialDialogWrapper extends AbsObjectWrapper<MaterialDialog> {

    public MaterialDialogWrapper(MaterialDialog dialog, BA ba, String eventName) {
        setObject(dialog);
    }
}
