/*
 * Supplies a PlanTracker for injection. Each get() pulls a Context from its provider and passes it
 * to ScreenProviderModule's provideWarningText through the static providePlanTracker.
 */
package injection;

import analytics.PlanTracker;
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
public final class PlanTrackerModule_ProvidePlanTrackerFactory implements Factory<PlanTracker> {
  private final Provider<Context> contextProvider;

  public PlanTrackerModule_ProvidePlanTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlanTracker get() {
    return providePlanTracker(contextProvider.get());
  }

  /**
   * Makes a new factory around the given provider on each call, since each factory wraps its own
   * provider.
   */
  public static PlanTrackerModule_ProvidePlanTrackerFactory create(Provider<Context> contextProvider) {
    return new PlanTrackerModule_ProvidePlanTrackerFactory(contextProvider);
  }

  /**
   * A null tracker fails here with a NullPointerException and never reaches the caller.
   */
  public static PlanTracker providePlanTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideWarningText(context));
  }
}
