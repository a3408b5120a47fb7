package ar.com.zalvafen.login.persistence.datastore;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.nio.ByteBuffer;

public final class UserData extends com.google.protobuf.GeneratedMessageLite<
        UserData, UserData.Builder> implements
        // @@protoc_insertion_point(message_implements:UserData)
        UserDataOrBuilder {
  private UserData() {
    sub_ = "";
  }
  public static final int DUID_FIELD_NUMBER = 1;
  private StringList duId_;
  /**
   * <code>.StringList duId = 1;</code>
   */
  @Override
  public boolean hasDuId() {
    return duId_ != null;
  }
  /**
   * <code>.StringList duId = 1;</code>
   */
  @Override
  public StringList getDuId() {
    return duId_ == null ? StringList.getDefaultInstance() : duId_;
  }
  /**
   * <code>.StringList duId = 1;</code>
   */
  private void setDuId(StringList value) {
    value.getClass();
  duId_ = value;
    
  }
  /**
   * <code>.StringList duId = 1;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeDuId(StringList value) {
    value.getClass();
  if (duId_ != null && duId_ != StringList.getDefaultInstance()) {
      duId_ =
        StringList.newBuilder(duId_).mergeFrom(value).buildPartial();
    } else {
      duId_ = value;
    }
    
  }
  /**
   * <code>.StringList duId = 1;</code>
   */
  private void clearDuId() {  duId_ = null;
    
  }

  public static final int SUBSCRIBERID_FIELD_NUMBER = 2;
  private StringList subscriberId_;
  /**
   * <code>.StringList subscriberId = 2;</code>
   */
  @Override
  public boolean hasSubscriberId() {
    return subscriberId_ != null;
  }
  /**
   * <code>.StringList subscriberId = 2;</code>
   */
  @Override
  public StringList getSubscriberId() {
    return subscriberId_ == null ? StringList.getDefaultInstance() : subscriberId_;
  }
  /**
   * <code>.StringList subscriberId = 2;</code>
   */
  private void setSubscriberId(StringList value) {
    value.getClass();
  subscriberId_ = value;
    
  }
  /**
   * <code>.StringList subscriberId = 2;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeSubscriberId(StringList value) {
    value.getClass();
  if (subscriberId_ != null && subscriberId_ != StringList.getDefaultInstance()) {
      subscriberId_ =
        StringList.newBuilder(subscriberId_).mergeFrom(value).buildPartial();
    } else {
      subscriberId_ = value;
    }
    
  }
  /**
   * <code>.StringList subscriberId = 2;</code>
   */
  private void clearSubscriberId() {  subscriberId_ = null;
    
  }

  public static final int FLOWID_FIELD_NUMBER = 3;
  private StringList flowId_;
  /**
   * <code>.StringList flowId = 3;</code>
   */
  @Override
  public boolean hasFlowId() {
    return flowId_ != null;
  }
  /**
   * <code>.StringList flowId = 3;</code>
   */
  @Override
  public StringList getFlowId() {
    return flowId_ == null ? StringList.getDefaultInstance() : flowId_;
  }
  /**
   * <code>.StringList flowId = 3;</code>
   */
  private void setFlowId(StringList value) {
    value.getClass();
  flowId_ = value;
    
  }
  /**
   * <code>.StringList flowId = 3;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeFlowId(StringList value) {
    value.getClass();
  if (flowId_ != null && flowId_ != StringList.getDefaultInstance()) {
      flowId_ =
        StringList.newBuilder(flowId_).mergeFrom(value).buildPartial();
    } else {
      flowId_ = value;
    }
    
  }
  /**
   * <code>.StringList flowId = 3;</code>
   */
  private void clearFlowId() {  flowId_ = null;
    
  }

  public static final int GIRAFECUSTOMERNUMBER_FIELD_NUMBER = 4;
  private StringList girafeCustomerNumber_;
  /**
   * <code>.StringList girafeCustomerNumber = 4;</code>
   */
  @Override
  public boolean hasGirafeCustomerNumber() {
    return girafeCustomerNumber_ != null;
  }
  /**
   * <code>.StringList girafeCustomerNumber = 4;</code>
   */
  @Override
  public StringList getGirafeCustomerNumber() {
    return girafeCustomerNumber_ == null ? StringList.getDefaultInstance() : girafeCustomerNumber_;
  }
  /**
   * <code>.StringList girafeCustomerNumber = 4;</code>
   */
  private void setGirafeCustomerNumber(StringList value) {
    value.getClass();
  girafeCustomerNumber_ = value;
    
  }
  /**
   * <code>.StringList girafeCustomerNumber = 4;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeGirafeCustomerNumber(StringList value) {
    value.getClass();
  if (girafeCustomerNumber_ != null && girafeCustomerNumber_ != StringList.getDefaultInstance()) {
      girafeCustomerNumber_ =
        StringList.newBuilder(girafeCustomerNumber_).mergeFrom(value).buildPartial();
    } else {
      girafeCustomerNumber_ = value;
    }
    
  }
  /**
   * <code>.StringList girafeCustomerNumber = 4;</code>
   */
  private void clearGirafeCustomerNumber() {  girafeCustomerNumber_ = null;
    
  }

  public static final int CUSTOMERNUMBER_FIELD_NUMBER = 5;
  private StringList customerNumber_;
  /**
   * <code>.StringList customerNumber = 5;</code>
   */
  @Override
  public boolean hasCustomerNumber() {
    return customerNumber_ != null;
  }
  /**
   * <code>.StringList customerNumber = 5;</code>
   */
  @Override
  public StringList getCustomerNumber() {
    return customerNumber_ == null ? StringList.getDefaultInstance() : customerNumber_;
  }
  /**
   * <code>.StringList customerNumber = 5;</code>
   */
  private void setCustomerNumber(StringList value) {
    value.getClass();
  customerNumber_ = value;
    
  }
  /**
   * <code>.StringList customerNumber = 5;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeCustomerNumber(StringList value) {
    value.getClass();
  if (customerNumber_ != null && customerNumber_ != StringList.getDefaultInstance()) {
      customerNumber_ =
        StringList.newBuilder(customerNumber_).mergeFrom(value).buildPartial();
    } else {
      customerNumber_ = value;
    }
    
  }
  /**
   * <code>.StringList customerNumber = 5;</code>
   */
  private void clearCustomerNumber() {  customerNumber_ = null;
    
  }

  public static final int CONTACTID_FIELD_NUMBER = 6;
  private StringList contactId_;
  /**
   * <code>.StringList contactId = 6;</code>
   */
  @Override
  public boolean hasContactId() {
    return contactId_ != null;
  }
  /**
   * <code>.StringList contactId = 6;</code>
   */
  @Override
  public StringList getContactId() {
    return contactId_ == null ? StringList.getDefaultInstance() : contactId_;
  }
  /**
   * <code>.StringList contactId = 6;</code>
   */
  private void setContactId(StringList value) {
    value.getClass();
  contactId_ = value;
    
  }
  /**
   * <code>.StringList contactId = 6;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeContactId(StringList value) {
    value.getClass();
  if (contactId_ != null && contactId_ != StringList.getDefaultInstance()) {
      contactId_ =
        StringList.newBuilder(contactId_).mergeFrom(value).buildPartial();
    } else {
      contactId_ = value;
    }
    
  }
  /**
   * <code>.StringList contactId = 6;</code>
   */
  private void clearContactId() {  contactId_ = null;
    
  }

  public static final int SERVICEACCOUNT_FIELD_NUMBER = 7;
  private StringList serviceAccount_;
  /**
   * <code>.StringList serviceAccount = 7;</code>
   */
  @Override
  public boolean hasServiceAccount() {
    return serviceAccount_ != null;
  }
  /**
   * <code>.StringList serviceAccount = 7;</code>
   */
  @Override
  public StringList getServiceAccount() {
    return serviceAccount_ == null ? StringList.getDefaultInstance() : serviceAccount_;
  }
  /**
   * <code>.StringList serviceAccount = 7;</code>
   */
  private void setServiceAccount(StringList value) {
    value.getClass();
  serviceAccount_ = value;
    
  }
  /**
   * <code>.StringList serviceAccount = 7;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeServiceAccount(StringList value) {
    value.getClass();
  if (serviceAccount_ != null && serviceAccount_ != StringList.getDefaultInstance()) {
      serviceAccount_ =
        StringList.newBuilder(serviceAccount_).mergeFrom(value).buildPartial();
    } else {
      serviceAccount_ = value;
    }
    
  }
  /**
   * <code>.StringList serviceAccount = 7;</code>
   */
  private void clearServiceAccount() {  serviceAccount_ = null;
    
  }

  public static final int SUB_FIELD_NUMBER = 8;
  private String sub_;
  /**
   * <code>string sub = 8;</code>
   */
  @Override
  public String getSub() {
    return sub_;
  }
  /**
   * <code>string sub = 8;</code>
   */
  @Override
  public ByteString
      getSubBytes() {
    return ByteString.copyFromUtf8(sub_);
  }
  /**
   * <code>string sub = 8;</code>
   */
  private void setSub(
      String value) {
    value.getClass();
  
    sub_ = value;
  }
  /**
   * <code>string sub = 8;</code>
   */
  private void clearSub() {
    
    sub_ = getDefaultInstance().getSub();
  }
  /**
   * <code>string sub = 8;</code>
   */
  private void setSubBytes(
      ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    sub_ = value.toStringUtf8();
    
  }

  public static final int ISNOTFAN_FIELD_NUMBER = 9;
  private boolean isNotFan_;
  /**
   * <code>bool isNotFan = 9;</code>
   */
  @Override
  public boolean getIsNotFan() {
    return isNotFan_;
  }
  /**
   * <code>bool isNotFan = 9;</code>
   */
  private void setIsNotFan(boolean value) {
    
    isNotFan_ = value;
  }
  /**
   * <code>bool isNotFan = 9;</code>
   */
  private void clearIsNotFan() {
    
    isNotFan_ = false;
  }

  public static UserData parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UserData parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserData parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UserData parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserData parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UserData parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserData parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UserData parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserData parseFrom(
      CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UserData parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static UserData parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static UserData parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }


  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(UserData prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }
  /**
   * Protobuf type {@code UserData}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        UserData, Builder> implements
      // @@protoc_insertion_point(builder_implements:UserData)
      UserDataOrBuilder {
    // Construct using UserData.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.StringList duId = 1;</code>
     */
    @Override
    public boolean hasDuId() {
      return instance.hasDuId();
    }
    /**
     * <code>.StringList duId = 1;</code>
     */
    @Override
    public StringList getDuId() {
      return instance.getDuId();
    }
    /**
     * <code>.StringList duId = 1;</code>
     */
    public Builder setDuId(StringList value) {
      copyOnWrite();
      instance.setDuId(value);
      return this;
      }
    /**
     * <code>.StringList duId = 1;</code>
     */
    public Builder setDuId(
        StringList.Builder builderForValue) {
      copyOnWrite();
      instance.setDuId(builderForValue.build());
      return this;
    }
    /**
     * <code>.StringList duId = 1;</code>
     */
    public Builder mergeDuId(StringList value) {
      copyOnWrite();
      instance.mergeDuId(value);
      return this;
    }
    /**
     * <code>.StringList duId = 1;</code>
     */
    public Builder clearDuId() {  copyOnWrite();
      instance.clearDuId();
      return this;
    }

    /**
     * <code>.StringList subscriberId = 2;</code>
     */
    @Override
    public boolean hasSubscriberId() {
      return instance.hasSubscriberId();
    }
    /**
     * <code>.StringList subscriberId = 2;</code>
     */
    @Override
    public StringList getSubscriberId() {
      return instance.getSubscriberId();
    }
    /**
     * <code>.StringList subscriberId = 2;</code>
     */
    public Builder setSubscriberId(StringList value) {
      copyOnWrite();
      instance.setSubscriberId(value);
      return this;
      }
    /**
     * <code>.StringList subscriberId = 2;</code>
     */
    public Builder setSubscriberId(
        StringList.Builder builderForValue) {
      copyOnWrite();
      instance.setSubscriberId(builderForValue.build());
      return this;
    }
    /**
     * <code>.StringList subscriberId = 2;</code>
     */
    public Builder mergeSubscriberId(StringList value) {
      copyOnWrite();
      instance.mergeSubscriberId(value);
      return this;
    }
    /**
     * <code>.StringList subscriberId = 2;</code>
     */
    public Builder clearSubscriberId() {  copyOnWrite();
      instance.clearSubscriberId();
      return this;
    }

    /**
     * <code>.StringList flowId = 3;</code>
     */
    @Override
    public boolean hasFlowId() {
      return instance.hasFlowId();
    }
    /**
     * <code>.StringList flowId = 3;</code>
     */
    @Override
    public StringList getFlowId() {
      return instance.getFlowId();
    }
    /**
     * <code>.StringList flowId = 3;</code>
     */
    public Builder setFlowId(StringList value) {
      copyOnWrite();
      instance.setFlowId(value);
      return this;
      }
    /**
     * <code>.StringList flowId = 3;</code>
     */
    public Builder setFlowId(
        StringList.Builder builderForValue) {
      copyOnWrite();
      instance.setFlowId(builderForValue.build());
      return this;
    }
    /**
     * <code>.StringList flowId = 3;</code>
     */
    public Builder mergeFlowId(StringList value) {
      copyOnWrite();
      instance.mergeFlowId(value);
      return this;
    }
    /**
     * <code>.StringList flowId = 3;</code>
     */
    public Builder clearFlowId() {  copyOnWrite();
      instance.clearFlowId();
      return this;
    }

    /**
     * <code>.StringList girafeCustomerNumber = 4;</code>
     */
    @Override
    public boolean hasGirafeCustomerNumber() {
      return instance.hasGirafeCustomerNumber();
    }
    /**
     * <code>.StringList girafeCustomerNumber = 4;</code>
     */
    @Override
    public StringList getGirafeCustomerNumber() {
      return instance.getGirafeCustomerNumber();
    }
    /**
     * <code>.StringList girafeCustomerNumber = 4;</code>
     */
    public Builder setGirafeCustomerNumber(StringList value) {
      copyOnWrite();
      instance.setGirafeCustomerNumber(value);
      return this;
      }
    /**
     * <code>.StringList girafeCustomerNumber = 4;</code>
     */
    public Builder setGirafeCustomerNumber(
        StringList.Builder builderForValue) {
      copyOnWrite();
      instance.setGirafeCustomerNumber(builderForValue.build());
      return this;
    }
    /**
     * <code>.StringList girafeCustomerNumber = 4;</code>
     */
    public Builder mergeGirafeCustomerNumber(StringList value) {
      copyOnWrite();
      instance.mergeGirafeCustomerNumber(value);
      return this;
    }
    /**
     * <code>.StringList girafeCustomerNumber = 4;</code>
     */
    public Builder clearGirafeCustomerNumber() {  copyOnWrite();
      instance.clearGirafeCustomerNumber();
      return this;
    }

    /**
     * <code>.StringList customerNumber = 5;</code>
     */
    @Override
    public boolean hasCustomerNumber() {
      return instance.hasCustomerNumber();
    }
    /**
     * <code>.StringList customerNumber = 5;</code>
     */
    @Override
    public StringList getCustomerNumber() {
      return instance.getCustomerNumber();
    }
    /**
     * <code>.StringList customerNumber = 5;</code>
     */
    public Builder setCustomerNumber(StringList value) {
      copyOnWrite();
      instance.setCustomerNumber(value);
      return this;
      }
    /**
     * <code>.StringList customerNumber = 5;</code>
     */
    public Builder setCustomerNumber(
        StringList.Builder builderForValue) {
      copyOnWrite();
      instance.setCustomerNumber(builderForValue.build());
      return this;
    }
    /**
     * <code>.StringList customerNumber = 5;</code>
     */
    public Builder mergeCustomerNumber(StringList value) {
      copyOnWrite();
      instance.mergeCustomerNumber(value);
      return this;
    }
    /**
     * <code>.StringList customerNumber = 5;</code>
     */
    public Builder clearCustomerNumber() {  copyOnWrite();
      instance.clearCustomerNumber();
      return this;
    }

    /**
     * <code>.StringList contactId = 6;</code>
     */
    @Override
    public boolean hasContactId() {
      return instance.hasContactId();
    }
    /**
     * <code>.StringList contactId = 6;</code>
     */
    @Override
    public StringList getContactId() {
      return instance.getContactId();
    }
    /**
     * <code>.StringList contactId = 6;</code>
     */
    public Builder setContactId(StringList value) {
      copyOnWrite();
      instance.setContactId(value);
      return this;
      }
    /**
     * <code>.StringList contactId = 6;</code>
     */
    public Builder setContactId(
        StringList.Builder builderForValue) {
      copyOnWrite();
      instance.setContactId(builderForValue.build());
      return this;
    }
    /**
     * <code>.StringList contactId = 6;</code>
     */
    public Builder mergeContactId(StringList value) {
      copyOnWrite();
      instance.mergeContactId(value);
      return this;
    }
    /**
     * <code>.StringList contactId = 6;</code>
     */
    public Builder clearContactId() {  copyOnWrite();
      instance.clearContactId();
      return this;
    }

    /**
     * <code>.StringList serviceAccount = 7;</code>
     */
    @Override
    public boolean hasServiceAccount() {
      return instance.hasServiceAccount();
    }
    /**
     * <code>.StringList serviceAccount = 7;</code>
     */
    @Override
    public StringList getServiceAccount() {
      return instance.getServiceAccount();
    }
    /**
     * <code>.StringList serviceAccount = 7;</code>
     */
    public Builder setServiceAccount(StringList value) {
      copyOnWrite();
      instance.setServiceAccount(value);
      return this;
      }
    /**
     * <code>.StringList serviceAccount = 7;</code>
     */
    public Builder setServiceAccount(
        StringList.Builder builderForValue) {
      copyOnWrite();
      instance.setServiceAccount(builderForValue.build());
      return this;
    }
    /**
     * <code>.StringList serviceAccount = 7;</code>
     */
    public Builder mergeServiceAccount(StringList value) {
      copyOnWrite();
      instance.mergeServiceAccount(value);
      return this;
    }
    /**
     * <code>.StringList serviceAccount = 7;</code>
     */
    public Builder clearServiceAccount() {  copyOnWrite();
      instance.clearServiceAccount();
      return this;
    }

    /**
     * <code>string sub = 8;</code>
     */
    @Override
    public String getSub() {
      return instance.getSub();
    }
    /**
     * <code>string sub = 8;</code>
     */
    @Override
    public ByteString
        getSubBytes() {
      return instance.getSubBytes();
    }
    /**
     * <code>string sub = 8;</code>
     */
    public Builder setSub(
        String value) {
      copyOnWrite();
      instance.setSub(value);
      return this;
    }
    /**
     * <code>string sub = 8;</code>
     */
    public Builder clearSub() {
      copyOnWrite();
      instance.clearSub();
      return this;
    }
    /**
     * <code>string sub = 8;</code>
     */
    public Builder setSubBytes(
        ByteString value) {
      copyOnWrite();
      instance.setSubBytes(value);
      return this;
    }

    /**
     * <code>bool isNotFan = 9;</code>
     */
    @Override
    public boolean getIsNotFan() {
      return instance.getIsNotFan();
    }
    /**
     * <code>bool isNotFan = 9;</code>
     */
    public Builder setIsNotFan(boolean value) {
      copyOnWrite();
      instance.setIsNotFan(value);
      return this;
    }
    /**
     * <code>bool isNotFan = 9;</code>
     */
    public Builder clearIsNotFan() {  copyOnWrite();
      instance.clearIsNotFan();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:UserData)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UserData();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "duId_",
            "subscriberId_",
            "flowId_",
            "girafeCustomerNumber_",
            "customerNumber_",
            "contactId_",
            "serviceAccount_",
            "sub_",
            "isNotFan_",
          };
          String info =
              "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004\t\u0005" +
              "\t\u0006\t\u0007\t\b\u0208\t\u0007";
          return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<UserData> parser = PARSER;
        if (parser == null) {
          synchronized (UserData.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<UserData>(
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


  // @@protoc_insertion_point(class_scope:UserData)
  private static final UserData DEFAULT_INSTANCE;
  static {
    UserData defaultInstance = new UserData();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UserData.class, defaultInstance);
  }

  public static UserData getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<UserData> PARSER;

  public static Parser<UserData> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
