/*
 * Returns a new random UUID string on every call, so getSessionId never returns a cached id.
 */
package evdenor;

import java.util.UUID;

public enum SessionIdGenerator {
    INSTANCE;

    public String getSessionId() {
        return this.generateSessionID();
    }

    public String generateSessionID() {
        return UUID.randomUUID().toString();
    }
}
