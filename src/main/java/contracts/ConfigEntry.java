package contracts;

import config.ConfigValidator;

import java.util.Map;

/**
 * One setting of the analytics SDK: its key, value type ("String", "Map", "Boolean", "Integer",
 * "Double"), default and current value, and the check a new value must pass.
 */
public interface ConfigEntry extends ConfigValidator {

    String getKey();

    String getConfigType();

    String getDefaultValue();

    String getValue();

    void setValue(String value);

    String getStringValue();

    Map getMapValue();

    boolean getBoolValue();

    int getIntValue();

    double getDoubleValue();
}
