package ar.com.zalvafen.login.persistence.datastore;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.ByteString;

/**
 * Read-only view shared by UserData and its Builder, so code can inspect fields without caring
 * which one it holds. For the StringList fields, the has method separates unset from set; the
 * getter returns the StringList default instance when unset, never null. The sub and isNotFan
 * fields have no has method, so an empty string or false cannot be told apart from unset.
 */
public interface UserDataOrBuilder extends
    // @@protoc_insertion_point(interface_extends:UserData)
    MessageLiteOrBuilder {

  /**
   * Overridden to narrow nothing; returns the shared default instance.
   */
  @Override
  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();

  /**
   * <code>.StringList duId = 1;</code>
   */
  boolean hasDuId();
  /**
   * <code>.StringList duId = 1;</code>
   */
  StringList getDuId();

  /**
   * <code>.StringList subscriberId = 2;</code>
   */
  boolean hasSubscriberId();
  /**
   * <code>.StringList subscriberId = 2;</code>
   */
  StringList getSubscriberId();

  /**
   * <code>.StringList flowId = 3;</code>
   */
  boolean hasFlowId();
  /**
   * <code>.StringList flowId = 3;</code>
   */
  StringList getFlowId();

  /**
   * <code>.StringList girafeCustomerNumber = 4;</code>
   */
  boolean hasGirafeCustomerNumber();
  /**
   * <code>.StringList girafeCustomerNumber = 4;</code>
   */
  StringList getGirafeCustomerNumber();

  /**
   * <code>.StringList customerNumber = 5;</code>
   */
  boolean hasCustomerNumber();
  /**
   * <code>.StringList customerNumber = 5;</code>
   */
  StringList getCustomerNumber();

  /**
   * <code>.StringList contactId = 6;</code>
   */
  boolean hasContactId();
  /**
   * <code>.StringList contactId = 6;</code>
   */
  StringList getContactId();

  /**
   * <code>.StringList serviceAccount = 7;</code>
   */
  boolean hasServiceAccount();
  /**
   * <code>.StringList serviceAccount = 7;</code>
   */
  StringList getServiceAccount();

  /**
   * <code>string sub = 8;</code>
   */
  String getSub();
  /**
   * <code>string sub = 8;</code>
   */
  ByteString
      getSubBytes();

  /**
   * <code>bool isNotFan = 9;</code>
   */
  boolean getIsNotFan();
}
