/*
 * Builds a new VolleyUtils on each get(), taking the ApiRequestImplement from the provider at that
 * moment. create wraps a provider, and newInstance calls the constructor directly.
 */
package com.personal.bandar.app.utils;

import com.personal.bandar.app.service.ApiRequestImplement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VolleyUtils_Factory implements Factory<VolleyUtils> {
  private final Provider<ApiRequestImplement> apiRequestImplementProvider;

  public VolleyUtils_Factory(Provider<ApiRequestImplement> apiRequestImplementProvider) {
    this.apiRequestImplementProvider = apiRequestImplementProvider;
  }

  @Override
  public VolleyUtils get() {
    return newInstance(apiRequestImplementProvider.get());
  }

  public static VolleyUtils_Factory create(Provider<ApiRequestImplement> apiRequestImplementProvider) {
    return new VolleyUtils_Factory(apiRequestImplementProvider);
  }

  public static VolleyUtils newInstance(ApiRequestImplement apiRequestImplement) {
    return new VolleyUtils(apiRequestImplement);
  }
}
