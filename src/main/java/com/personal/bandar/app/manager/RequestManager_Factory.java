/*
 * Dagger factory that builds a RequestManager and fills its apiRequestImplement field. get calls
 * the constructor and then injects a value taken from the provider, so each call returns a new,
 * injected instance. newInstance alone skips the injection.
 */
package com.personal.bandar.app.manager;

import com.personal.bandar.app.service.ApiRequestImplement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestManager_Factory implements Factory<RequestManager> {
  private final Provider<ApiRequestImplement> apiRequestImplementProvider;

  public RequestManager_Factory(Provider<ApiRequestImplement> apiRequestImplementProvider) {
    this.apiRequestImplementProvider = apiRequestImplementProvider;
  }

  @Override
  public RequestManager get() {
    RequestManager instance = newInstance();
    RequestManager_MembersInjector.injectApiRequestImplement(instance, apiRequestImplementProvider.get());
    return instance;
  }

  public static RequestManager_Factory create(Provider<ApiRequestImplement> apiRequestImplementProvider) {
    return new RequestManager_Factory(apiRequestImplementProvider);
  }

  public static RequestManager newInstance() {
    return new RequestManager();
  }
}
