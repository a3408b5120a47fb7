package preference;

/**
 * A preference declared by the app for the push SDK: key, label, value type and current value.
 */
public class Preference {

    public enum ValueType {
        STRING,
        NUMBER,
        BOOLEAN
    }

    private String key;
    private String label;
    private ValueType type;
    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ValueType getType() {
        return type;
    }

    public void setType(ValueType type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
