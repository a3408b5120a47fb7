/*
 * Dagger factory for SharedPrefUtils: each get() passes the Context from contextProvider to the
 * constructor and returns the new object, with no fields injected afterwards.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefUtils_Factory implements Factory<SharedPrefUtils> {
  private final Provider<Context> contextProvider;

  public SharedPrefUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefUtils get() {
    // There is no caching here, so two get() calls give two objects over the same preferences
    // file.
    return newInstance(contextProvider.get());
  }

  public static SharedPrefUtils_Factory create(Provider<Context> contextProvider) {
    return new SharedPrefUtils_Factory(contextProvider);
  }

  /** Proxies {@link SharedPrefUtils#SharedPrefUtils(Context)}. */
  public static SharedPrefUtils newInstance(Context app) {
    return new SharedPrefUtils(app);
  }
}
