// Stand-in for the B4A runtime's dialog helper (anywheresoftware.b4a.Msgbox).
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
    public static boolean isDismissing;

    private static final class Answered extends RuntimeException {
    }

    /** Called on activity pause: closes the runtime's progress dialog. */
    public static void dismiss(boolean closeAll) {
        Common.ProgressDialogHide();
    }

    /**
     * Shows the dialog with up to three buttons (an empty caption leaves its button out; Back counts as the
     * neutral one) and waits for the answer, modal like B4A's, then returns the button pressed (DialogResponse
     * POSITIVE -1, NEGATIVE -2, CANCEL -3). On a device the wait is a nested Looper.loop(), left by a message
     * posted after the answer. Where nobody can press a button from outside the loop (Robolectric, whose test runs
     * on the main thread), the library's test hook pump is given: it is called while the dialog is unanswered, and
     * runs pending messages and presses a button of the dialog shown.
     */
    public static int showModal(AlertDialog.Builder b, CharSequence positive, CharSequence cancel, CharSequence negative,
            Runnable pump) {
        final int[] answer = {0};
        DialogInterface.OnClickListener click = (d, which) -> {
            answer[0] = which;
            if (pump == null)
                new Handler(Looper.getMainLooper()).post(() -> { throw new Answered(); });
        };
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        b.setOnCancelListener(d -> click.onClick(d, DialogInterface.BUTTON_NEUTRAL));
        b.show();
        while (answer[0] == 0) {
            if (pump != null)
                pump.run();
            else
                try {
                    Looper.loop();
                } catch (Answered e) {
                    // answered: back to the caller's next line
                }
        }
        return answer[0];
    }
}
