// Stand-in for the material dialogs library's button kinds (com.afollestad.materialdialogs.DialogAction).
package com.afollestad.materialdialogs;

public enum DialogAction { POSITIVE, NEUTRAL, NEGATIVE }
