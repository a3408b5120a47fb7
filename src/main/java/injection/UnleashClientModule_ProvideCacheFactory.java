/*
 * Provides a FlagChecker by adapting an Unleash client with UnleashModule's createUnleashAdapter.
 * The client comes from a provider that is read on each get(), and nothing is kept between calls.
 */
package injection;

import app.featureflags.FlagChecker;
import app.injection.UnleashModule;
import io.getunleash.android.Unleash;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UnleashClientModule_ProvideCacheFactory implements Factory<FlagChecker> {
  private final Provider<Unleash> unleashClientProvider;

  public UnleashClientModule_ProvideCacheFactory(Provider<Unleash> unleashClientProvider) {
    this.unleashClientProvider = unleashClientProvider;
  }

  /**
   * Resolves the client first, then builds the adapter around it through the static provideCache.
   */
  @Override
  public FlagChecker get() {
    return provideCache(unleashClientProvider.get());
  }

  public static UnleashClientModule_ProvideCacheFactory create(Provider<Unleash> unleashClientProvider) {
    return new UnleashClientModule_ProvideCacheFactory(unleashClientProvider);
  }

  /**
   * Throws a NullPointerException if the adapter is null.
   */
  public static FlagChecker provideCache(Unleash unleashClient) {
    return Preconditions.checkNotNullFromProvides(UnleashModule.INSTANCE.createUnleashAdapter(unleashClient));
  }
}
