/*
 * Builds ContactUtils instances for Dagger. get calls the no-argument constructor, then sets the
 * context field from the provider through ContactUtils_MembersInjector, so each call returns a
 * new, already-injected object.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactUtils_Factory implements Factory<ContactUtils> {
  private final Provider<Context> contextProvider;

  public ContactUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactUtils get() {
    ContactUtils instance = newInstance();
    ContactUtils_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ContactUtils_Factory create(Provider<Context> contextProvider) {
    return new ContactUtils_Factory(contextProvider);
  }

  public static ContactUtils newInstance() {
    return new ContactUtils();
  }
}
