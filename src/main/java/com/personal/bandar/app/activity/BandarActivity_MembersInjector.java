/*
 * Dagger members injector for BandarActivity. It holds one Provider for each of three
 * dependencies, and on injectMembers it pulls a value from each and writes it into the activity's
 * fields. The static inject methods set a single field from a ready value without a Provider.
 * create is the factory that builds the injector from the three Providers.
 */
package com.personal.bandar.app.activity;

import com.personal.bandar.app.manager.DeepLinkManager;
import com.personal.bandar.app.utils.BandarActivityUtils;
import com.personal.bandar.app.utils.VolleyUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BandarActivity_MembersInjector implements MembersInjector<BandarActivity> {
  private final Provider<VolleyUtils> volleyUtilsProvider;
  private final Provider<BandarActivityUtils> bandarActivityUtilsProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  public BandarActivity_MembersInjector(
      Provider<VolleyUtils> volleyUtilsProvider,
      Provider<BandarActivityUtils> bandarActivityUtilsProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    this.volleyUtilsProvider = volleyUtilsProvider;
    this.bandarActivityUtilsProvider = bandarActivityUtilsProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
  }

  public static MembersInjector<BandarActivity> create(
      Provider<VolleyUtils> volleyUtilsProvider,
      Provider<BandarActivityUtils> bandarActivityUtilsProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    return new BandarActivity_MembersInjector(
        volleyUtilsProvider, bandarActivityUtilsProvider, deepLinkManagerProvider);
  }

  @Override
  public void injectMembers(BandarActivity instance) {
    // Provider.get is called on every injection, so whether activities share instances depends on
    // each provider's scope. Fields are set in the order volleyUtils, bandarActivityUtils,
    // deepLinkManager.
    injectVolleyUtils(instance, volleyUtilsProvider.get());
    injectBandarActivityUtils(instance, bandarActivityUtilsProvider.get());
    injectDeepLinkManager(instance, deepLinkManagerProvider.get());
  }

  public static void injectVolleyUtils(BandarActivity instance, VolleyUtils volleyUtils) {
    // Assigned directly, so these fields must be accessible from this package and cannot be
    // private in BandarActivity.
    instance.volleyUtils = volleyUtils;
  }

  public static void injectBandarActivityUtils(
      BandarActivity instance, BandarActivityUtils bandarActivityUtils) {
    instance.bandarActivityUtils = bandarActivityUtils;
  }

  public static void injectDeepLinkManager(BandarActivity instance, DeepLinkManager deepLinkManager) {
    instance.deepLinkManager = deepLinkManager;
  }
}
