package evdenor;

import android.util.Log;

/**
 * Class to allow SDK logging at different level.
 */
public final class EvdenorLog {

    /**
     * Current log level. By default it is INFO.
     */
    public static int logLevel = Log.INFO;
    /**
     * Flag to enable/disable logging. By default logging is enabled.
     */
    public static boolean loggingEnabled = true;

    /**
     * Helper method to log at {@link Log#DEBUG} level.
     *
     * @param objects List of objects to log. Internally, it is logged by appending each of it.
     */
    public static int debug(Object... objects) {
        return log(Log.DEBUG, objects);
    }

    /**
     * Helper method to log at {@link Log#ERROR} level.
     *
     * @param objects List of objects to log. Internally, it is logged by appending each of it.
     */
    public static int error(Object... objects) {
        return log(Log.ERROR, objects);
    }

    /**
     * Helper method to log at {@link Log#INFO} level.
     *
     * @param objects List of objects to log. Internally, it is logged by appending each of it.
     */
    public static int info(Object... objects) {
        return log(Log.INFO, objects);
    }

    /**
     * Common log method that prints the message through {@link Log#println(int, String, String)} when logging is enabled
     * and the {@code logLevel} is not below the current log level.
     *
     * @param logLevel Log level based on which the log has to be printed
     * @param objects  List of objects to log. Internally, it is logged by appending each of it.
     */
    public static int log(int logLevel, Object... objects) {
        // Returns 0 without touching Log when logging is disabled or the requested level is below
        // the configured threshold. With the default INFO, debug and verbose calls are dropped.
        if (!loggingEnabled || EvdenorLog.logLevel > logLevel) {
            return 0;
        }
        StringBuilder message = new StringBuilder();
        for (Object object : objects) {
            // Each argument is concatenated with no separator, so debug("id=", 5) prints "id=5". A
            // null argument is appended as the text "null".
            message.append(object);
        }
        // All output goes under the fixed tag "evdenor", and the return value is whatever
        // Log.println reports.
        return Log.println(logLevel, "evdenor", message.toString());
    }

    /**
     * Sets the enabled/disable status for the logging
     *
     * @param loggingEnabled Specify true to enable the logging and false to disable it.
     */
    public static void setLoggingEnabled(boolean loggingEnabled) {
        // The flag is a plain static field with no synchronization. Changes made on one thread may
        // not be seen at once by logging calls on other threads.
        EvdenorLog.loggingEnabled = loggingEnabled;
    }

    /**
     * Helper method to log at {@link Log#VERBOSE} level.
     *
     * @param objects List of objects to log. Internally, it is logged by appending each of it.
     */
    public static int verbose(Object... objects) {
        return log(Log.VERBOSE, objects);
    }

    /**
     * Helper method to log at {@link Log#WARN} level.
     *
     * @param objects List of objects to log. Internally, it is logged by appending each of it.
     */
    public static int warn(Object... objects) {
        return log(Log.WARN, objects);
    }
}
