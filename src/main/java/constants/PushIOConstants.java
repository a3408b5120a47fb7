package constants;

/**
 * Constants of the push SDK's public API.
 */
public final class PushIOConstants {

    private PushIOConstants() {
    }

    /**
     * Type of the value a declared push preference holds.
     */
    public enum KeyValueType {
        STRING,
        NUMBER,
        BOOLEAN
    }
}
