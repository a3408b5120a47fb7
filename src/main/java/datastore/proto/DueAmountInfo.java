package datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DueAmountInfo extends GeneratedMessageLite<DueAmountInfo, DueAmountInfo.Builder> implements MessageLiteOrBuilder {
    public static final int AMOUNTTOPAY_FIELD_NUMBER = 2;
    private static final DueAmountInfo DEFAULT_INSTANCE;
    public static final int DUEAMOUNT_FIELD_NUMBER = 1;
    public static final int EXPIRATIONDATE_FIELD_NUMBER = 4;
    private static volatile Parser<DueAmountInfo> PARSER = null;
    public static final int WHITDOLLAROPTION_FIELD_NUMBER = 3;
    private String dueAmount_ = "";
    private String amountToPay_ = "";
    private String whitDollarOption_ = "";
    private String expirationDate_ = "";

    public DueAmountInfo() {
    }

    public static DueAmountInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void applyDueAmount(DueAmountInfo dueAmountInfo, String str) {
        dueAmountInfo.setDueAmount(str);
    }

    public static void applyAmountToPay(DueAmountInfo dueAmountInfo, String str) {
        dueAmountInfo.setAmountToPay(str);
    }

    public static void applyWhitDollarOption(DueAmountInfo dueAmountInfo, String str) {
        dueAmountInfo.setWhitDollarOption(str);
    }

    public static void applyExpirationDate(DueAmountInfo dueAmountInfo, String str) {
        dueAmountInfo.setExpirationDate(str);
    }

    public final void setDueAmount(String str) {
        str.getClass();
        this.dueAmount_ = str;
    }

    public final void setAmountToPay(String str) {
        str.getClass();
        this.amountToPay_ = str;
    }

    public final void setWhitDollarOption(String str) {
        str.getClass();
        this.whitDollarOption_ = str;
    }

    public final void setExpirationDate(String str) {
        str.getClass();
        this.expirationDate_ = str;
    }

    public String getDueAmount() {
        return this.dueAmount_;
    }

    public String getAmountToPay() {
        return this.amountToPay_;
    }

    public String getWhitDollarOption() {
        return this.whitDollarOption_;
    }

    public String getExpirationDate() {
        return this.expirationDate_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DueAmountInfo();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                // Encoded layout of the four string fields, numbered 1 to 4
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ", new Object[]{"dueAmount_", "amountToPay_", "whitDollarOption_", "expirationDate_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DueAmountInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (DueAmountInfo.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<DueAmountInfo, Builder> implements MessageLiteOrBuilder {
        // Tagged constructor used by dynamicMethod
        public Builder(Void access) {
            this();
        }

        public Builder setDueAmount(String str) {
            copyOnWrite();
            DueAmountInfo.applyDueAmount(instance, str);
            return this;
        }

        public Builder setAmountToPay(String str) {
            copyOnWrite();
            DueAmountInfo.applyAmountToPay(instance, str);
            return this;
        }

        public Builder setWhitDollarOption(String str) {
            copyOnWrite();
            DueAmountInfo.applyWhitDollarOption(instance, str);
            return this;
        }

        public Builder setExpirationDate(String str) {
            copyOnWrite();
            DueAmountInfo.applyExpirationDate(instance, str);
            return this;
        }

        public Builder() {
            super(DueAmountInfo.getDefaultInstance());
        }
    }

    static {
        DueAmountInfo dueAmountInfo = new DueAmountInfo();
        DEFAULT_INSTANCE = dueAmountInfo;
        GeneratedMessageLite.registerDefaultInstance(DueAmountInfo.class, dueAmountInfo);
    }

    public static Parser<DueAmountInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
