/*
 * Loads bandar.properties from the classpath once, when the single instance is created during
 * class initialization, and serves typed lookups. Every getter reads through getStringProperty, so
 * a missing key returns the caller's default and a present key is parsed.
 */
package ar.com.fenroto.app.utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URL;
import java.util.Properties;

public final class BandarPropertiesUtils {

    private static final String PROPERTIES_FILE = "bandar.properties";

    private static BandarPropertiesUtils INSTANCE = new BandarPropertiesUtils();

    private Properties properties;

    private BandarPropertiesUtils() {
        try {
            // When the resource is not found, properties stays null; an IOException during loading
            // is swallowed, so class initialization does not fail on it.
            URL resourceURL = this.getClass().getClassLoader().getResource(PROPERTIES_FILE);
            if (resourceURL != null) {
                properties = new Properties();
                properties.load(FirebasePerfUrlConnection.openStream(resourceURL));
            }
        } catch (IOException e) {
            //Do nothing;
        }
    }

    public static Boolean getBooleanProperty(String key, Boolean defaultValue) {
        Boolean result = defaultValue;
        String value = getStringProperty(key);
        if (value != null) {
            // Boolean.valueOf yields true only for "true" in any letter case; other text, such as
            // "yes", yields false.
            result = Boolean.valueOf(value);
        }
        return result;
    }

    public static Integer getIntegerProperty(String key, Integer defaultValue) {
        Integer result = defaultValue;
        String value = getStringProperty(key);
        if (value != null) {
            // Integer.valueOf throws NumberFormatException for text such as "ten"; the default
            // covers only a missing key.
            result = Integer.valueOf(value);
        }
        return result;
    }

    public static String getStringProperty(String key) {
        return INSTANCE.properties.getProperty(key);
    }

    public static String getStringProperty(String key, String defaultValue) {
        String result = defaultValue;
        String value = getStringProperty(key);
        if (value != null) {
            result = value;
        }
        return result;
    }
}
