package datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RechargeRequest2 extends GeneratedMessageLite<RechargeRequest2, RechargeRequest2.Builder> implements MessageLiteOrBuilder {
    private static final RechargeRequest2 DEFAULT_INSTANCE;
    public static final int IDRECHARGE_FIELD_NUMBER = 1;
    private static volatile Parser<RechargeRequest2> PARSER = null;
    public static final int SERVICEID_FIELD_NUMBER = 3;
    public static final int TRANSACTIONID_FIELD_NUMBER = 4;
    public static final int TRANSACTIONURL_FIELD_NUMBER = 5;
    public static final int VALUE_FIELD_NUMBER = 2;
    private String idRecharge_ = "";
    private String value_ = "";
    private String serviceId_ = "";
    private String transactionId_ = "";
    private String transactionUrl_ = "";

    public RechargeRequest2() {
    }

    public static RechargeRequest2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void applyIdRecharge(RechargeRequest2 rechargeRequest2, String str) {
        rechargeRequest2.setIdRecharge(str);
    }

    public static void applyValue(RechargeRequest2 rechargeRequest2, String str) {
        rechargeRequest2.setValue(str);
    }

    public static void applyServiceId(RechargeRequest2 rechargeRequest2, String str) {
        rechargeRequest2.setServiceId(str);
    }

    public static void applyTransactionId(RechargeRequest2 rechargeRequest2, String str) {
        rechargeRequest2.setTransactionId(str);
    }

    public static void applyTransactionUrl(RechargeRequest2 rechargeRequest2, String str) {
        rechargeRequest2.setTransactionUrl(str);
    }

    public final void setIdRecharge(String str) {
        str.getClass();
        this.idRecharge_ = str;
    }

    public final void setValue(String str) {
        str.getClass();
        this.value_ = str;
    }

    public final void setServiceId(String str) {
        str.getClass();
        this.serviceId_ = str;
    }

    public final void setTransactionId(String str) {
        str.getClass();
        this.transactionId_ = str;
    }

    public final void setTransactionUrl(String str) {
        str.getClass();
        this.transactionUrl_ = str;
    }

    public String getIdRecharge() {
        return this.idRecharge_;
    }

    public String getValue() {
        return this.value_;
    }

    public String getServiceId() {
        return this.serviceId_;
    }

    public String getTransactionId() {
        return this.transactionId_;
    }

    public String getTransactionUrl() {
        return this.transactionUrl_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RechargeRequest2();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                // Encoded layout of the five string fields, numbered 1 to 5
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ\u0005Ȉ", new Object[]{"idRecharge_", "value_", "serviceId_", "transactionId_", "transactionUrl_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RechargeRequest2> parser = PARSER;
                if (parser == null) {
                    synchronized (RechargeRequest2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RechargeRequest2, Builder> implements MessageLiteOrBuilder {
        // Tagged constructor used by dynamicMethod
        public Builder(Void access) {
            this();
        }

        public Builder setIdRecharge(String str) {
            copyOnWrite();
            RechargeRequest2.applyIdRecharge(instance, str);
            return this;
        }

        public Builder setServiceId(String str) {
            copyOnWrite();
            RechargeRequest2.applyServiceId(instance, str);
            return this;
        }

        public Builder setTransactionId(String str) {
            copyOnWrite();
            RechargeRequest2.applyTransactionId(instance, str);
            return this;
        }

        public Builder setTransactionUrl(String str) {
            copyOnWrite();
            RechargeRequest2.applyTransactionUrl(instance, str);
            return this;
        }

        public Builder setValue(String str) {
            copyOnWrite();
            RechargeRequest2.applyValue(instance, str);
            return this;
        }

        public Builder() {
            super(RechargeRequest2.getDefaultInstance());
        }
    }

    static {
        RechargeRequest2 rechargeRequest2 = new RechargeRequest2();
        DEFAULT_INSTANCE = rechargeRequest2;
        GeneratedMessageLite.registerDefaultInstance(RechargeRequest2.class, rechargeRequest2);
    }

    public static Parser<RechargeRequest2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
