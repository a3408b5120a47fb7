/*
 * Sets the androidUtils field of an existing SharedPrefConfigUtils. injectMembers takes the value
 * from the stored provider, while the static injectAndroidUtils takes a given value and is what
 * the factory calls.
 */
package ar.com.fenroto.app.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharedPrefConfigUtils_MembersInjector
    implements MembersInjector<SharedPrefConfigUtils> {
  private final Provider<AndroidUtils> androidUtilsProvider;

  public SharedPrefConfigUtils_MembersInjector(Provider<AndroidUtils> androidUtilsProvider) {
    this.androidUtilsProvider = androidUtilsProvider;
  }

  public static MembersInjector<SharedPrefConfigUtils> create(
      Provider<AndroidUtils> androidUtilsProvider) {
    return new SharedPrefConfigUtils_MembersInjector(androidUtilsProvider);
  }

  @Override
  public void injectMembers(SharedPrefConfigUtils instance) {
    injectAndroidUtils(instance, androidUtilsProvider.get());
  }

  public static void injectAndroidUtils(
      SharedPrefConfigUtils instance, AndroidUtils androidUtils) {
    // Writes the field directly, so the field cannot be private, and any value set earlier is
    // overwritten.
    instance.androidUtils = androidUtils;
  }
}
