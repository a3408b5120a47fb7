/*
 * Factory that builds the RequestQueue binding from a context provider by delegating to
 * VolleyModule. Each get creates and starts a new queue; DaggerBandarComponent wraps this factory
 * in DoubleCheck, so only one queue exists per component.
 */
package com.personal.bandar.app.di;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VolleyModule_GetRequestQueueFactory implements Factory<RequestQueue> {
  private final Provider<Context> contextProvider;

  public VolleyModule_GetRequestQueueFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestQueue get() {
    // The context is fetched when get is called, not when the factory is constructed.
    return getRequestQueue(contextProvider.get());
  }

  public static VolleyModule_GetRequestQueueFactory create(Provider<Context> contextProvider) {
    return new VolleyModule_GetRequestQueueFactory(contextProvider);
  }

  public static RequestQueue getRequestQueue(Context context) {
    RequestQueue instance = VolleyModule.getRequestQueue(context);
    // A null queue from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
  }
}
