/*
 * Builds SharedPrefConfigUtils objects for Dagger. get() first calls the one-argument constructor
 * with the Context from contextProvider, then sets the androidUtils field through
 * SharedPrefConfigUtils_MembersInjector.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefConfigUtils_Factory implements Factory<SharedPrefConfigUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<AndroidUtils> androidUtilsProvider;

  public SharedPrefConfigUtils_Factory(
      Provider<Context> contextProvider, Provider<AndroidUtils> androidUtilsProvider) {
    this.contextProvider = contextProvider;
    this.androidUtilsProvider = androidUtilsProvider;
  }

  @Override
  public SharedPrefConfigUtils get() {
    // Each get() makes a new object. The constructor runs before androidUtils is set, so the
    // constructor cannot rely on that field.
    SharedPrefConfigUtils instance = newInstance(contextProvider.get());
    SharedPrefConfigUtils_MembersInjector.injectAndroidUtils(instance, androidUtilsProvider.get());
    return instance;
  }

  /**
   * Lets callers make the factory from the two providers without calling the constructor.
   */
  public static SharedPrefConfigUtils_Factory create(
      Provider<Context> contextProvider, Provider<AndroidUtils> androidUtilsProvider) {
    return new SharedPrefConfigUtils_Factory(contextProvider, androidUtilsProvider);
  }

  /** Proxies {@link SharedPrefConfigUtils#SharedPrefConfigUtils(Context)}. */
  public static SharedPrefConfigUtils newInstance(Context context) {
    return new SharedPrefConfigUtils(context);
  }
}
