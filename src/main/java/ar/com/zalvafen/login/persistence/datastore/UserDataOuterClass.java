/*
 * Holds a static extension hook and blocks instantiation with a private constructor.
 */
package ar.com.zalvafen.login.persistence.datastore;

import com.google.protobuf.ExtensionRegistryLite;

public final class UserDataOuterClass {
  private UserDataOuterClass() {}
  /**
   * Leaves the given registry unchanged, since the body is empty.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
