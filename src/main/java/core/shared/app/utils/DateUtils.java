package core.shared.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times as the app stores them ("yyyy-MM-dd HH:mm:ss"). */
public class DateUtils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentDate() {
        return new SimpleDateFormat(FORMAT, Locale.ENGLISH).format(new Date());
    }

    /** Whole minutes from one time to the other; 0 where either can't be read. */
    public static long getDifference(String from, String to) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.ENGLISH);
            return (format.parse(to).getTime() - format.parse(from).getTime()) / 60000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
