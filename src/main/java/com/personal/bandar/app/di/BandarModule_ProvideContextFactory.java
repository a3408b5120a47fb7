/*
 * Dagger factory that produces the Context binding by asking BandarModule for the application
 * context each time get is called. The static provideContext helper does the work for both get and
 * the component, and it rejects a null result.
 */
package com.personal.bandar.app.di;

import android.content.Context;

import com.personal.bandar.app.BandarApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BandarModule_ProvideContextFactory implements Factory<Context> {
  private final BandarModule module;

  private final Provider<BandarApplication> applicationProvider;

  public BandarModule_ProvideContextFactory(
      BandarModule module, Provider<BandarApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Nothing is cached here: each call resolves the application again and asks the module anew.
    return provideContext(module, applicationProvider.get());
  }

  public static BandarModule_ProvideContextFactory create(
      BandarModule module, Provider<BandarApplication> applicationProvider) {
    return new BandarModule_ProvideContextFactory(module, applicationProvider);
  }

  public static Context provideContext(BandarModule instance, BandarApplication application) {
    Context context = instance.provideContext(application);
    // A null context from the module throws a NullPointerException with this message, so a null
    // never reaches dependents.
    return Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
  }
}
