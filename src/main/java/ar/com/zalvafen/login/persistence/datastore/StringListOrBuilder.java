package ar.com.zalvafen.login.persistence.datastore;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.ByteString;

/**
 * Implemented by both StringList and its Builder, so callers can read the value list from either
 * one.
 */
public interface StringListOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * Redeclared here with the MessageLite return type.
     */
    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>repeated string value = 1;</code>
     * @return A list containing the value.
     */
    java.util.List<String>
        getValueList();
    /**
     * <code>repeated string value = 1;</code>
     * @return The count of value.
     */
    int getValueCount();
    /**
     * <code>repeated string value = 1;</code>
     * @param index The index of the element to return.
     * @return The value at the given index.
     */
    String getValue(int index);
    /**
     * <code>repeated string value = 1;</code>
     * @param index The index of the value to return.
     * @return The bytes of the value at the given index.
     */
    ByteString
        getValueBytes(int index);

    /**
     * StringList reports its memoized initialization state as always 1, since it has no required
     * fields.
     */
    @Override
    boolean isInitialized();
}
