/*
 * Provides an Unleash from a DefaultUnleash by passing it through UnleashModule's provideUnleash.
 * get() resolves the DefaultUnleash from its provider each time and delegates to the static
 * provideUnleash.
 */
package injection;

import app.injection.UnleashModule;
import io.getunleash.android.DefaultUnleash;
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
public final class UnleashClientModule_ProvideUnleashFactory implements Factory<Unleash> {
  /**
   * The source of the DefaultUnleash handed to the module, read on every get().
   */
  private final Provider<DefaultUnleash> unleashProvider;

  public UnleashClientModule_ProvideUnleashFactory(Provider<DefaultUnleash> unleashProvider) {
    this.unleashProvider = unleashProvider;
  }

  @Override
  public Unleash get() {
    return provideUnleash(unleashProvider.get());
  }

  public static UnleashClientModule_ProvideUnleashFactory create(Provider<DefaultUnleash> unleashProvider) {
    return new UnleashClientModule_ProvideUnleashFactory(unleashProvider);
  }

  /**
   * A null result from the module throws a NullPointerException.
   */
  public static Unleash provideUnleash(DefaultUnleash unleash) {
    return Preconditions.checkNotNullFromProvides(UnleashModule.INSTANCE.provideUnleash(unleash));
  }
}
