// Stand-in for the B4A runtime's dialog helper (anywheresoftware.b4a.Msgbox).
package anywheresoftware.b4a;

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
    public static boolean isDismissing;

    /** Called on activity pause: closes the runtime's progress dialog. */
    public static void dismiss(boolean closeAll) {
        Common.ProgressDialogHide();
    }
}
