/*
 * Builds ScreenUtils instances for Dagger. get calls the no-argument constructor, then sets the
 * context field from the provider through ScreenUtils_MembersInjector, so each call returns a new,
 * already-injected object.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenUtils_Factory implements Factory<ScreenUtils> {
  private final Provider<Context> contextProvider;

  public ScreenUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenUtils get() {
    ScreenUtils instance = newInstance();
    ScreenUtils_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ScreenUtils_Factory create(Provider<Context> contextProvider) {
    return new ScreenUtils_Factory(contextProvider);
  }

  public static ScreenUtils newInstance() {
    return new ScreenUtils();
  }
}
