/*
 * Sets the two public @Inject fields on an ApiRequestImplement that already exists: the error
 * helper first, then the request queue. injectMembers asks each provider once per call. The static
 * setters let a factory fill a new instance without creating an injector.
 */
package com.personal.bandar.app.service;

import com.android.volley.RequestQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiRequestImplement_MembersInjector implements MembersInjector<ApiRequestImplement> {
  private final Provider<VolleyErrorHelper> volleyErrorHelperProvider;

  private final Provider<RequestQueue> queueProvider;

  public ApiRequestImplement_MembersInjector(Provider<VolleyErrorHelper> volleyErrorHelperProvider, Provider<RequestQueue> queueProvider) {
    this.volleyErrorHelperProvider = volleyErrorHelperProvider;
    this.queueProvider = queueProvider;
  }

  public static MembersInjector<ApiRequestImplement> create(Provider<VolleyErrorHelper> volleyErrorHelperProvider, Provider<RequestQueue> queueProvider) {
    return new ApiRequestImplement_MembersInjector(volleyErrorHelperProvider, queueProvider);
  }

  @Override
  public void injectMembers(ApiRequestImplement instance) {
    injectVolleyErrorHelper(instance, volleyErrorHelperProvider.get());
    injectQueue(instance, queueProvider.get());
  }

  /**
   * The parameter is typed Object and then cast, so passing anything other than a
   * VolleyErrorHelper throws ClassCastException here.
   */
  public static void injectVolleyErrorHelper(ApiRequestImplement instance,
      Object volleyErrorHelper) {
    instance.volleyErrorHelper = (VolleyErrorHelper) volleyErrorHelper;
  }

  public static void injectQueue(ApiRequestImplement instance, RequestQueue queue) {
    instance.queue = queue;
  }
}
