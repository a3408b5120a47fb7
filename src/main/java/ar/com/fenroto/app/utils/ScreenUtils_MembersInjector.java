/*
 * Sets the public context field on an existing ScreenUtils. injectMembers takes a Context from the
 * provider on each call and passes it to injectContext, which writes the field directly; the
 * factory uses that static method as well.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenUtils_MembersInjector implements MembersInjector<ScreenUtils> {
  private final Provider<Context> contextProvider;

  public ScreenUtils_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ScreenUtils> create(Provider<Context> contextProvider) {
    return new ScreenUtils_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(ScreenUtils instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(ScreenUtils instance, Context context) {
    instance.context = context;
  }
}
