/*
 * Dagger factory that creates DeepLinkManager with its no-argument constructor and then fills
 * apiRequestImplement through the members injector. Each get call builds a new manager and calls
 * the provider again. newInstance alone leaves apiRequestImplement null.
 */
package com.personal.bandar.app.manager;

import com.personal.bandar.app.service.ApiRequestImplement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkManager_Factory implements Factory<DeepLinkManager> {
  private final Provider<ApiRequestImplement> apiRequestImplementProvider;

  public DeepLinkManager_Factory(Provider<ApiRequestImplement> apiRequestImplementProvider) {
    this.apiRequestImplementProvider = apiRequestImplementProvider;
  }

  @Override
  public DeepLinkManager get() {
    DeepLinkManager instance = newInstance();
    DeepLinkManager_MembersInjector.injectApiRequestImplement(instance, apiRequestImplementProvider.get());
    return instance;
  }

  public static DeepLinkManager_Factory create(Provider<ApiRequestImplement> apiRequestImplementProvider) {
    return new DeepLinkManager_Factory(apiRequestImplementProvider);
  }

  public static DeepLinkManager newInstance() {
    return new DeepLinkManager();
  }
}
