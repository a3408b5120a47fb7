package config;

/**
 * Accepts or rejects a configuration value given as text.
 */
public interface ConfigValidator {

    boolean isValid(String value);
}
