/*
 * Sets the injected context field on an existing AndroidUtils. injectMembers takes a Context from
 * the provider on each call and passes it to injectContext, which writes the public field
 * directly; the factory uses that static method as well.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AndroidUtils_MembersInjector implements MembersInjector<AndroidUtils> {
  private final Provider<Context> contextProvider;

  public AndroidUtils_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<AndroidUtils> create(Provider<Context> contextProvider) {
    return new AndroidUtils_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(AndroidUtils instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(AndroidUtils instance, Context context) {
    instance.context = context;
  }
}
