// Stand-in for the B4A runtime's DateTime keyword (anywheresoftware.b4a.keywords.DateTime).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

/** Date formatting with one global pattern (default "MM/dd/yyyy"). */
public class DateTime {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
    }

    /** Formats epoch milliseconds with the DateFormat pattern. */
    public static String Date(long ticks) {
        return dateFormat.format(new java.util.Date(ticks));
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }
}
