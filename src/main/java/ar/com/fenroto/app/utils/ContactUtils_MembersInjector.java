/*
 * Sets the context field on an existing ContactUtils. injectMembers takes a Context from the
 * provider on each call and passes it to injectContext, which writes the field directly; the
 * factory uses that static method as well.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUtils_MembersInjector implements MembersInjector<ContactUtils> {
  private final Provider<Context> contextProvider;

  public ContactUtils_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ContactUtils> create(Provider<Context> contextProvider) {
    return new ContactUtils_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(ContactUtils instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(ContactUtils instance, Context context) {
    instance.context = context;
  }
}
