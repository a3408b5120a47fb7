/*
 * Assigns AppData's three public helper fields from providers. injectMembers takes one value from
 * each provider and passes it to the matching static setter. AppData_Factory.get calls the same
 * static setters in the same order, so both paths fill the fields alike.
 */
package ar.com.fenroto.data;

import ar.com.fenroto.app.utils.AndroidUtils;
import ar.com.fenroto.app.utils.SharedPrefConfigUtils;
import ar.com.fenroto.app.utils.SharedPrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppData_MembersInjector implements MembersInjector<AppData> {
  private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;

  private final Provider<SharedPrefConfigUtils> sharedPrefConfigUtilsProvider;

  private final Provider<AndroidUtils> androidUtilsProvider;

  public AppData_MembersInjector(
      Provider<SharedPrefUtils> sharedPrefUtilsProvider,
      Provider<SharedPrefConfigUtils> sharedPrefConfigUtilsProvider,
      Provider<AndroidUtils> androidUtilsProvider) {
    this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
    this.sharedPrefConfigUtilsProvider = sharedPrefConfigUtilsProvider;
    this.androidUtilsProvider = androidUtilsProvider;
  }

  /**
   * Returns the MembersInjector interface type rather than this class; the static setters are
   * still reachable on the class itself.
   */
  public static MembersInjector<AppData> create(
      Provider<SharedPrefUtils> sharedPrefUtilsProvider,
      Provider<SharedPrefConfigUtils> sharedPrefConfigUtilsProvider,
      Provider<AndroidUtils> androidUtilsProvider) {
    return new AppData_MembersInjector(
        sharedPrefUtilsProvider, sharedPrefConfigUtilsProvider, androidUtilsProvider);
  }

  /**
   * Can run on an AppData that already has values, replacing each field with a fresh provider
   * result.
   */
  @Override
  public void injectMembers(AppData instance) {
    injectSharedPrefUtils(instance, sharedPrefUtilsProvider.get());
    injectSharedPrefConfigUtils(instance, sharedPrefConfigUtilsProvider.get());
    injectAndroidUtils(instance, androidUtilsProvider.get());
  }

  /**
   * Plain field assignment with no null check, so passing null leaves the field null.
   */
  public static void injectSharedPrefUtils(
      AppData instance, SharedPrefUtils sharedPrefUtils) {
    instance.sharedPrefUtils = sharedPrefUtils;
  }

  public static void injectSharedPrefConfigUtils(
      AppData instance, SharedPrefConfigUtils sharedPrefConfigUtils) {
    instance.sharedPrefConfigUtils = sharedPrefConfigUtils;
  }

  public static void injectAndroidUtils(AppData instance, AndroidUtils androidUtils) {
    instance.androidUtils = androidUtils;
  }
}
