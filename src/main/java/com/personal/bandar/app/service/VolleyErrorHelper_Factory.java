/*
 * get and newInstance each construct a fresh VolleyErrorHelper, while create always returns the
 * one shared factory instance, since the factory holds no state.
 */
package com.personal.bandar.app.service;

import dagger.internal.Factory;

/**
 * Builds VolleyErrorHelper, which has no dependencies.
 */
public final class VolleyErrorHelper_Factory implements Factory<VolleyErrorHelper> {
  private static final VolleyErrorHelper_Factory INSTANCE = new VolleyErrorHelper_Factory();

  @Override
  public VolleyErrorHelper get() {
    return newInstance();
  }

  public static VolleyErrorHelper_Factory create() {
    return INSTANCE;
  }

  public static VolleyErrorHelper newInstance() {
    return new VolleyErrorHelper();
  }
}
