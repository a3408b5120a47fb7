package evdenor;

/**
 * Class to format log messages.
 * 
 * 
 */
public abstract class LogFormatter {
    
    /**
     * @param fetchResponse
     *            server response.
     * @param buffer
     *            string buffer to build the message.
     * @return complete log message.
     */
    public static String buildMessage(FetchResponse fetchResponse, StringBuilder buffer) {
        // Appends the response content to the caller's prefix and returns the result, for example
        // "PIOCRReqM oS " + content. Null content appends "null".
        buffer.append(fetchResponse.getContent());
        return buffer.toString();
    }
    
}
