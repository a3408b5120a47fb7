/*
 * Dagger members injector that sets the public apiRequestImplement field of a DeepLinkManager,
 * calling the provider on each injectMembers call.
 */
package com.personal.bandar.app.manager;

import com.personal.bandar.app.service.ApiRequestImplement;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeepLinkManager_MembersInjector implements MembersInjector<DeepLinkManager> {
  private final Provider<ApiRequestImplement> apiRequestImplementProvider;

  public DeepLinkManager_MembersInjector(Provider<ApiRequestImplement> apiRequestImplementProvider) {
    this.apiRequestImplementProvider = apiRequestImplementProvider;
  }

  public static MembersInjector<DeepLinkManager> create(Provider<ApiRequestImplement> apiRequestImplementProvider) {
    return new DeepLinkManager_MembersInjector(apiRequestImplementProvider);
  }

  @Override
  public void injectMembers(DeepLinkManager instance) {
    injectApiRequestImplement(instance, apiRequestImplementProvider.get());
  }

  /**
   * Static so DeepLinkManager_Factory can inject a value it already fetched without an injector
   * instance; it overwrites whatever the field held.
   */
  public static void injectApiRequestImplement(DeepLinkManager instance,
      ApiRequestImplement apiRequestImplement) {
    instance.apiRequestImplement = apiRequestImplement;
  }
}
