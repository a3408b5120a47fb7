/*
 * Builds AndroidUtils instances for Dagger. get calls the no-argument constructor, then sets the
 * context field from the provider through AndroidUtils_MembersInjector, so each call returns a
 * new, already-injected object.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidUtils_Factory implements Factory<AndroidUtils> {
  private final Provider<Context> contextProvider;

  public AndroidUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidUtils get() {
    AndroidUtils instance = newInstance();
    AndroidUtils_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static AndroidUtils_Factory create(Provider<Context> contextProvider) {
    return new AndroidUtils_Factory(contextProvider);
  }

  public static AndroidUtils newInstance() {
    return new AndroidUtils();
  }
}
