/*
 * Builds FriendNumbersUtils instances for Dagger. get calls the no-argument constructor, then sets
 * the public context field from the provider through FriendNumbersUtils_MembersInjector, so each
 * call returns a new, already-injected object.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendNumbersUtils_Factory implements Factory<FriendNumbersUtils> {
  private final Provider<Context> contextProvider;

  public FriendNumbersUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FriendNumbersUtils get() {
    FriendNumbersUtils instance = newInstance();
    FriendNumbersUtils_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static FriendNumbersUtils_Factory create(Provider<Context> contextProvider) {
    return new FriendNumbersUtils_Factory(contextProvider);
  }

  public static FriendNumbersUtils newInstance() {
    return new FriendNumbersUtils();
  }
}
