/*
 * Provides a RechargeRepository by passing an injected Context to CacheProviderModule's
 * createStore. get() reads the context from its provider each time and delegates to the static
 * provideRechargeRepository.
 */
package injection;

import android.content.Context;
import app.injection.CacheProviderModule;
import datastore.proto.RechargeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RechargeRepositoryModule_ProvideRechargeRepositoryFactory implements Factory<RechargeRepository> {
  private final Provider<Context> contextProvider;

  public RechargeRepositoryModule_ProvideRechargeRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Calls createStore on every invocation; this factory keeps no store between calls.
   */
  @Override
  public RechargeRepository get() {
    return provideRechargeRepository(contextProvider.get());
  }

  public static RechargeRepositoryModule_ProvideRechargeRepositoryFactory create(Provider<Context> contextProvider) {
    return new RechargeRepositoryModule_ProvideRechargeRepositoryFactory(contextProvider);
  }

  /**
   * The check turns a null store into a NullPointerException.
   */
  public static RechargeRepository provideRechargeRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(CacheProviderModule.INSTANCE.createStore(context));
  }
}
