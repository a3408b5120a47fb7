package util;

/**
 * Builds the SDK's log line for an error: the given prefix followed by the error's message.
 */
public final class ErrorFormatter {

    private ErrorFormatter() {
    }

    public static String format(Throwable error, StringBuilder prefix) {
        return prefix.append(error != null ? error.getMessage() : null).toString();
    }
}
