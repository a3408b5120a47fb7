/*
 * Builds ready-to-use AppData objects: get() calls the no-argument constructor, then takes one
 * value from each of the three providers and assigns it through AppData_MembersInjector's static
 * setters. The providers are held from construction, and each get() call asks each provider again.
 */
package ar.com.fenroto.data;

import ar.com.fenroto.app.utils.AndroidUtils;
import ar.com.fenroto.app.utils.SharedPrefConfigUtils;
import ar.com.fenroto.app.utils.SharedPrefUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppData_Factory implements Factory<AppData> {
  private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;

  private final Provider<SharedPrefConfigUtils> sharedPrefConfigUtilsProvider;

  private final Provider<AndroidUtils> androidUtilsProvider;

  public AppData_Factory(
      Provider<SharedPrefUtils> sharedPrefUtilsProvider,
      Provider<SharedPrefConfigUtils> sharedPrefConfigUtilsProvider,
      Provider<AndroidUtils> androidUtilsProvider) {
    this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
    this.sharedPrefConfigUtilsProvider = sharedPrefConfigUtilsProvider;
    this.androidUtilsProvider = androidUtilsProvider;
  }

  public static AppData_Factory create(
      Provider<SharedPrefUtils> sharedPrefUtilsProvider,
      Provider<SharedPrefConfigUtils> sharedPrefConfigUtilsProvider,
      Provider<AndroidUtils> androidUtilsProvider) {
    return new AppData_Factory(
        sharedPrefUtilsProvider, sharedPrefConfigUtilsProvider, androidUtilsProvider);
  }

  /**
   * Returns an AppData whose three fields are all null, so isFirstTime or setFirstTime on it would
   * throw until the fields are injected.
   */
  public static AppData newInstance() {
    return new AppData();
  }

  @Override
  public AppData get() {
    // Fields are set after construction because AppData's constructor takes no arguments.
    AppData instance = newInstance();
    // Whether two AppData objects share a helper depends only on what the provider's get()
    // returns.
    AppData_MembersInjector.injectSharedPrefUtils(instance, sharedPrefUtilsProvider.get());
    AppData_MembersInjector.injectSharedPrefConfigUtils(
        instance, sharedPrefConfigUtilsProvider.get());
    AppData_MembersInjector.injectAndroidUtils(instance, androidUtilsProvider.get());
    return instance;
  }
}
