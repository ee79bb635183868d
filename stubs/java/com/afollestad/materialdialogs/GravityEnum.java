// Stand-in for the material dialogs library's text and button gravity (com.afollestad.materialdialogs.GravityEnum).
package com.afollestad.materialdialogs;

import android.view.Gravity;

public enum GravityEnum {
    START(Gravity.START), CENTER(Gravity.CENTER_HORIZONTAL), END(Gravity.END);

    /** The matching android.view.Gravity value. */
    final int gravity;

    GravityEnum(int gravity) { this.gravity = gravity; }
}
