/*
 * Sets the public context field on an existing FriendNumbersUtils. injectMembers takes a Context
 * from the provider on each call and passes it to injectContext, which writes the field directly;
 * the factory uses that static method as well.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendNumbersUtils_MembersInjector implements MembersInjector<FriendNumbersUtils> {
  private final Provider<Context> contextProvider;

  public FriendNumbersUtils_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<FriendNumbersUtils> create(Provider<Context> contextProvider) {
    return new FriendNumbersUtils_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(FriendNumbersUtils instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(FriendNumbersUtils instance, Context context) {
    instance.context = context;
  }
}
