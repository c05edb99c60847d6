// Stand-in for the B4A runtime's DateTime keyword: ticks in ms and the time format.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {
    /**
     * Nothing in this stub reads this pattern; B4A's DateTime.Time formats ticks with it.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static long getNow() {
        return System.currentTimeMillis();
    }

    private static Calendar at(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }

    public static int GetHour(long ticks) {
        return at(ticks).get(Calendar.HOUR_OF_DAY);
    }

    public static int GetMinute(long ticks) {
        return at(ticks).get(Calendar.MINUTE);
    }

    public static int GetSecond(long ticks) {
        return at(ticks).get(Calendar.SECOND);
    }

    public static void setTimeFormat(String pattern) {
        timeFormat = new SimpleDateFormat(pattern);
    }
}
