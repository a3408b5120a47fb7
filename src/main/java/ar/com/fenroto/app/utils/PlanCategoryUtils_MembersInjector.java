/*
 * Sets the public context field on an existing PlanCategoryUtils. injectMembers takes a Context
 * from the provider on each call and passes it to injectContext, which writes the field directly;
 * the factory uses that static method as well.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlanCategoryUtils_MembersInjector implements MembersInjector<PlanCategoryUtils> {
  private final Provider<Context> contextProvider;

  public PlanCategoryUtils_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<PlanCategoryUtils> create(Provider<Context> contextProvider) {
    return new PlanCategoryUtils_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(PlanCategoryUtils instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(PlanCategoryUtils instance, Context context) {
    instance.context = context;
  }
}
