/*
 * Supplies a RechargeDerivationTracker by passing a Context, taken from a provider at request
 * time, to ScreenProviderModule's provideDetailText. create() builds the factory around that
 * provider, and each get() is answered through the static provideRechargeDerivationTracker.
 */
package injection;

import analytics.recharge.RechargeDerivationTracker;
import android.content.Context;
import app.injection.ScreenProviderModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RechargeDerivationTrackerModule_ProvideRechargeDerivationTrackerFactory implements Factory<RechargeDerivationTracker> {
  /**
   * Supplies the Context on demand; the factory never stores the context itself.
   */
  private final Provider<Context> contextProvider;

  public RechargeDerivationTrackerModule_ProvideRechargeDerivationTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RechargeDerivationTracker get() {
    return provideRechargeDerivationTracker(contextProvider.get());
  }

  public static RechargeDerivationTrackerModule_ProvideRechargeDerivationTrackerFactory create(Provider<Context> contextProvider) {
    return new RechargeDerivationTrackerModule_ProvideRechargeDerivationTrackerFactory(contextProvider);
  }

  /**
   * Any null result ends in a NullPointerException from the check.
   */
  public static RechargeDerivationTracker provideRechargeDerivationTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideDetailText(context));
  }
}
