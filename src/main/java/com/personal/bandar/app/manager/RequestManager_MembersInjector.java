/*
 * Dagger members injector that sets RequestManager's apiRequestImplement field. injectMembers asks
 * the provider for a value on each call and passes it to the static injectApiRequestImplement,
 * which RequestManager_Factory also calls. The assignment writes the field directly, so the field
 * must stay visible from this class.
 */
package com.personal.bandar.app.manager;

import com.personal.bandar.app.service.ApiRequestImplement;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestManager_MembersInjector implements MembersInjector<RequestManager> {
  private final Provider<ApiRequestImplement> apiRequestImplementProvider;

  public RequestManager_MembersInjector(Provider<ApiRequestImplement> apiRequestImplementProvider) {
    this.apiRequestImplementProvider = apiRequestImplementProvider;
  }

  public static MembersInjector<RequestManager> create(
      Provider<ApiRequestImplement> apiRequestImplementProvider) {
    return new RequestManager_MembersInjector(apiRequestImplementProvider);
  }

  @Override
  public void injectMembers(RequestManager instance) {
    injectApiRequestImplement(instance, apiRequestImplementProvider.get());
  }

  public static void injectApiRequestImplement(RequestManager instance,
      ApiRequestImplement apiRequestImplement) {
    instance.apiRequestImplement = apiRequestImplement;
  }
}
