// Stand-in for the material dialogs library's dialog themes (com.afollestad.materialdialogs.Theme).
package com.afollestad.materialdialogs;

public enum Theme { LIGHT, DARK }
