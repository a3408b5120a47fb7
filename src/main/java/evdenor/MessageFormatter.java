package evdenor;

/**
 * Builds the SDK's log line for a server response: the given prefix, then status code and content.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String buildMessage(FetchResponse response, StringBuilder prefix) {
        if (response == null) {
            return prefix.append("null").toString();
        }
        return prefix.append(response.getStatusCode()).append(' ').append(response.getContent()).toString();
    }
}
