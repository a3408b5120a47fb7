package listener;

import java.util.Arrays;
import java.util.List;

/**
 * The event URIs (dcsuri) the analytics SDK collects; listeners are kept per URI.
 */
public final class UriKeyMapper {

    private UriKeyMapper() {
    }

    public static List<String> getKeys() {
        return Arrays.asList("/activity/pause", "/activity/resume", "/activity/start", "/activity/end",
                "/application/background", "/application/foreground", "/application/error",
                "/application/start", "/application/notification", "/screen/view", "/custom");
    }
}
