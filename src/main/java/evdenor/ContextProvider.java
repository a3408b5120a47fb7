package evdenor;

import java.util.Map;

/**
 * The application can register a ContextProvider to supply contextual information to evdeNor on
 * registrations and events
 */
public interface ContextProvider {


    /**
     * Provides context key-value pairs to the SDK.
     *
     * @param requestType The type of registration or event
     * @return The context
     */
    Map<String, String> provideContext(RequestType2 requestType);

}
