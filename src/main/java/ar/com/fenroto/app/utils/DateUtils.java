package ar.com.fenroto.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates as the services send them (yyyy-MM-dd) and as the screens show them (dd/MM/yyyy).
 */
public final class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd";
    private static final String SCREEN_FORMAT = "dd/MM/yyyy";

    private DateUtils() {
    }

    /** The server date in the screen format; the text as it is when it does not parse. */
    public static String getDateServerFormatString(String serverDate) {
        try {
            return new SimpleDateFormat(SCREEN_FORMAT, Locale.US).format(new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(serverDate));
        } catch (ParseException | NullPointerException e) {
            return serverDate;
        }
    }

    /** The server date in milliseconds, or 0 when it does not parse. */
    public static long getTimeFromString(String serverDate) {
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(serverDate).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
