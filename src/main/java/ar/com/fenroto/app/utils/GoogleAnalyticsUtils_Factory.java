/*
 * Supplies GoogleAnalyticsUtils, which takes no dependencies. create returns one shared factory,
 * built lazily when the InstanceHolder class is first used, while get still constructs a new
 * instance on every call.
 */
package ar.com.fenroto.app.utils;

import dagger.internal.Factory;

public final class GoogleAnalyticsUtils_Factory implements Factory<GoogleAnalyticsUtils> {
  @Override
  public GoogleAnalyticsUtils get() {
    return newInstance();
  }

  public static GoogleAnalyticsUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleAnalyticsUtils newInstance() {
    return new GoogleAnalyticsUtils();
  }

  public static final class InstanceHolder {
    private static final GoogleAnalyticsUtils_Factory INSTANCE = new GoogleAnalyticsUtils_Factory();

    private InstanceHolder() {}
  }
}
