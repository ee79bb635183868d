// Stand-in for the material dialogs library's button stacking modes (com.afollestad.materialdialogs.StackingBehavior).
package com.afollestad.materialdialogs;

public enum StackingBehavior { ALWAYS, NEVER }
