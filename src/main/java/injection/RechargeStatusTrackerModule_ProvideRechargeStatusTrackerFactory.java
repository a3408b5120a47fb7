/*
 * Supplies a RechargeStatusTracker from ScreenProviderModule's provideLinkText, which needs a
 * Context. Each get() obtains that context from the held provider and passes it through the static
 * provideRechargeStatusTracker, the one place where the module is called.
 */
package injection;

import analytics.recharge.RechargeStatusTracker;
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
public final class RechargeStatusTrackerModule_ProvideRechargeStatusTrackerFactory implements Factory<RechargeStatusTracker> {
  private final Provider<Context> contextProvider;

  public RechargeStatusTrackerModule_ProvideRechargeStatusTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RechargeStatusTracker get() {
    return provideRechargeStatusTracker(contextProvider.get());
  }

  /**
   * Builds a new factory around the given provider on each call; no instance is shared.
   */
  public static RechargeStatusTrackerModule_ProvideRechargeStatusTrackerFactory create(Provider<Context> contextProvider) {
    return new RechargeStatusTrackerModule_ProvideRechargeStatusTrackerFactory(contextProvider);
  }

  /**
   * The check throws a NullPointerException when provideLinkText gives null.
   */
  public static RechargeStatusTracker provideRechargeStatusTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideLinkText(context));
  }
}
