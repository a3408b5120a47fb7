/*
 * Dagger factory for ApiRequestImplement. Each get() calls the no-argument constructor, then sets
 * the helper field and then the queue field, asking both providers again every time. As a result,
 * each call returns a new, fully injected instance. create only wraps the two providers;
 * newInstance gives an object with no fields set.
 */
package com.personal.bandar.app.service;

import com.android.volley.RequestQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiRequestImplement_Factory implements Factory<ApiRequestImplement> {
  private final Provider<VolleyErrorHelper> volleyErrorHelperProvider;

  private final Provider<RequestQueue> queueProvider;

  public ApiRequestImplement_Factory(Provider<VolleyErrorHelper> volleyErrorHelperProvider, Provider<RequestQueue> queueProvider) {
    this.volleyErrorHelperProvider = volleyErrorHelperProvider;
    this.queueProvider = queueProvider;
  }

  @Override
  public ApiRequestImplement get() {
    ApiRequestImplement instance = newInstance();
    // The fields are set after construction; until queue is set, jsonRequest has no queue to add
    // requests to.
    ApiRequestImplement_MembersInjector.injectVolleyErrorHelper(instance, volleyErrorHelperProvider.get());
    ApiRequestImplement_MembersInjector.injectQueue(instance, queueProvider.get());
    return instance;
  }

  public static ApiRequestImplement_Factory create(Provider<VolleyErrorHelper> volleyErrorHelperProvider, Provider<RequestQueue> queueProvider) {
    return new ApiRequestImplement_Factory(volleyErrorHelperProvider, queueProvider);
  }

  public static ApiRequestImplement newInstance() {
    return new ApiRequestImplement();
  }
}
