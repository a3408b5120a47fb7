package ar.com.zalvafen.login.persistence.datastore;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.util.Collections;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StringList extends
        GeneratedMessageLite<StringList, StringList.Builder> implements
        StringListOrBuilder {
    private StringList() {
        this.value_ = emptyProtobufList();
    }
    public static final int VALUE_FIELD_NUMBER = 1;
    private Internal.ProtobufList<String> value_;
    /**
     * <code>repeated string value = 1;</code>
     * @return A list containing the value.
     */
    @Override
    public java.util.List<String>
        getValueList() {
        return value_;
    }
    /**
     * <code>repeated string value = 1;</code>
     * @return The count of value.
     */
    @Override
    public int getValueCount() {
        return value_.size();
    }
    /**
     * <code>repeated string value = 1;</code>
     * @param index The index of the element to return.
     * @return The value at the given index.
     */
    @Override
    public String getValue(int index) {
        return value_.get(index);
    }
    /**
     * <code>repeated string value = 1;</code>
     * @param index The index of the value to return.
     * @return The bytes of the value at the given index.
     */
    @Override
    public ByteString
        getValueBytes(int index) {
        return ByteString.copyFromUtf8(
            value_.get(index));
    }
    private void ensureValueIsMutable() {
        Internal.ProtobufList<String> tmp = value_;
        if (!tmp.isModifiable()) {
            value_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <code>repeated string value = 1;</code>
     * @param index The index to set the value at.
     * @param value The value to set.
     */
    private void setValue(
            int index, String value) {
        value.getClass();
    ensureValueIsMutable();
        value_.set(index, value);
    }
    /**
     * <code>repeated string value = 1;</code>
     * @param value The value to add.
     */
    private void addValue(
            String value) {
        value.getClass();
    ensureValueIsMutable();
        value_.add(value);
    }
    /**
     * <code>repeated string value = 1;</code>
     * @param values The value to add.
     */
    private void addAllValue(
            Iterable<String> values) {
    ensureValueIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, value_);
    }
    /**
     * <code>repeated string value = 1;</code>
     */
    private void clearValue() {
        value_ = emptyProtobufList();
    }
    /**
     * <code>repeated string value = 1;</code>
     * @param value The bytes of the value to add.
     */
    private void addValueBytes(
            ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    ensureValueIsMutable();
        value_.add(value.toStringUtf8());
    }

    public static StringList parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static StringList parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StringList parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static StringList parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
     public static StringList parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static StringList parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StringList parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static StringList parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StringList parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static StringList parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StringList parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static StringList parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(StringList prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                StringList, Builder> implements
            StringListOrBuilder {
        // Construct using ar.com.zalvafen.login.persistence.datastore.StringList.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated string value = 1;</code>
         * @return A list containing the value.
         */
        @Override
        public java.util.List<String>
            getValueList() {
            return Collections.unmodifiableList(
                instance.getValueList());
        }
        /**
         * <code>repeated string value = 1;</code>
         * @return The count of value.
         */
        @Override
        public int getValueCount() {
            return instance.getValueCount();
        }
        /**
         * <code>repeated string value = 1;</code>
         * @param index The index of the element to return.
         * @return The value at the given index.
         */
        @Override
        public String getValue(int index) {
            return instance.getValue(index);
        }
        /**
         * <code>repeated string value = 1;</code>
         * @param index The index of the value to return.
         * @return The bytes of the value at the given index.
         */
        @Override
        public ByteString
            getValueBytes(int index) {
            return instance.getValueBytes(index);
        }
        /**
         * <code>repeated string value = 1;</code>
         * @param index The index to set the value at.
         * @param value The value to set.
         * @return This builder for chaining.
         */
        public Builder setValue(
                int index, String value) {
            copyOnWrite();
            instance.setValue(index, value);
            return this;
        }
        /**
         * <code>repeated string value = 1;</code>
         * @param value The value to add.
         * @return This builder for chaining.
         */
        public Builder addValue(
                String value) {
            copyOnWrite();
            instance.addValue(value);
            return this;
        }
        /**
         * <code>repeated string value = 1;</code>
         * @param values The values to add.
         * @return This builder for chaining.
         */
        public Builder addAllValue(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllValue(values);
            return this;
        }
        /**
         * <code>repeated string value = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearValue() {
            copyOnWrite();
            instance.clearValue();
            return this;
        }
        /**
         * <code>repeated string value = 1;</code>
         * @param value The bytes of the value to add.
         * @return This builder for chaining.
         */
        public Builder addValueBytes(
                ByteString value) {
            copyOnWrite();
            instance.addValueBytes(value);
            return this;
        }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StringList();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "value_",
                };
                String info =
                    "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<StringList> parser = PARSER;
                if (parser == null) {
                    synchronized (StringList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<StringList>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final StringList DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new StringList();
        GeneratedMessageLite.registerDefaultInstance(
            StringList.class, DEFAULT_INSTANCE);
    }
    public static StringList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<StringList> PARSER;

    public static Parser<StringList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
