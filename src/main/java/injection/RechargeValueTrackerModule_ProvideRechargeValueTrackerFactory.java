/*
 * Provides a RechargeValueTracker by handing a Context to ScreenProviderModule's
 * provideCaptionText. The factory stores only a context provider, resolves it lazily in get(), and
 * routes the call through a static method that takes the context directly.
 */
package injection;

import analytics.recharge.RechargeValueTracker;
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
public final class RechargeValueTrackerModule_ProvideRechargeValueTrackerFactory implements Factory<RechargeValueTracker> {
  /**
   * Resolved on each request, so the context is whatever the provider returns at that moment.
   */
  private final Provider<Context> contextProvider;

  public RechargeValueTrackerModule_ProvideRechargeValueTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RechargeValueTracker get() {
    return provideRechargeValueTracker(contextProvider.get());
  }

  public static RechargeValueTrackerModule_ProvideRechargeValueTrackerFactory create(Provider<Context> contextProvider) {
    return new RechargeValueTrackerModule_ProvideRechargeValueTrackerFactory(contextProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null.
   */
  public static RechargeValueTracker provideRechargeValueTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideCaptionText(context));
  }
}
