/*
 * Builds PlanCategoryUtils instances for Dagger. get calls the no-argument constructor, then sets
 * the public context field from the provider through PlanCategoryUtils_MembersInjector, so each
 * call returns a new, already-injected object.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanCategoryUtils_Factory implements Factory<PlanCategoryUtils> {
  private final Provider<Context> contextProvider;

  public PlanCategoryUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlanCategoryUtils get() {
    PlanCategoryUtils instance = newInstance();
    PlanCategoryUtils_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static PlanCategoryUtils_Factory create(Provider<Context> contextProvider) {
    return new PlanCategoryUtils_Factory(contextProvider);
  }

  public static PlanCategoryUtils newInstance() {
    return new PlanCategoryUtils();
  }
}
