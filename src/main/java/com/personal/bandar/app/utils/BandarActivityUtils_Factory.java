/*
 * Each get asks the provider for an ApiRequestImplement and constructs a new BandarActivityUtils,
 * so one shared instance exists only when the component caches the result. Unlike
 * VolleyErrorHelper_Factory, create makes a new factory on every call.
 */
package com.personal.bandar.app.utils;

import com.personal.bandar.app.service.ApiRequestImplement;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds BandarActivityUtils with a value from the provider; the component scopes it.
 */
public final class BandarActivityUtils_Factory implements Factory<BandarActivityUtils> {
  private final Provider<ApiRequestImplement> apiRequestImplementProvider;

  public BandarActivityUtils_Factory(Provider<ApiRequestImplement> apiRequestImplementProvider) {
    this.apiRequestImplementProvider = apiRequestImplementProvider;
  }

  @Override
  public BandarActivityUtils get() {
    return newInstance(apiRequestImplementProvider.get());
  }

  public static BandarActivityUtils_Factory create(Provider<ApiRequestImplement> apiRequestImplementProvider) {
    return new BandarActivityUtils_Factory(apiRequestImplementProvider);
  }

  /**
   * Direct construction path that skips the provider.
   */
  public static BandarActivityUtils newInstance(ApiRequestImplement apiRequestImplement) {
    return new BandarActivityUtils(apiRequestImplement);
  }
}
