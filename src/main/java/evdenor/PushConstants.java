/*
 * Holds the "reason" and "switch" keys and the config file name as static strings.
 */
package evdenor;

public final class PushConstants {
    public static String REASON_KEY = "reason";
    public static String SWITCH_KEY = "switch";
    public static String CONFIG_FILE_NAME = "evdenor_config.json";
}
