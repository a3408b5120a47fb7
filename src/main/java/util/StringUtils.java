package util;

/**
 * String helpers of the push and analytics SDKs.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Joins a message prefix and a value, as the SDK's log lines do. */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
