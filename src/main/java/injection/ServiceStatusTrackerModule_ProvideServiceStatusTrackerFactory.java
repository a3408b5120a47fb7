/*
 * Supplies a ServiceStatusTracker by passing an injected Context to ScreenProviderModule's
 * provideTooltipText. The constructor, or create(), stores the context provider. get() fetches the
 * context and goes through the static provideServiceStatusTracker, which callers that already have
 * a context can use directly.
 */
package injection;

import analytics.ServiceStatusTracker;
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
public final class ServiceStatusTrackerModule_ProvideServiceStatusTrackerFactory implements Factory<ServiceStatusTracker> {
  /**
   * The factory's only state, read on each get().
   */
  private final Provider<Context> contextProvider;

  public ServiceStatusTrackerModule_ProvideServiceStatusTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceStatusTracker get() {
    return provideServiceStatusTracker(contextProvider.get());
  }

  public static ServiceStatusTrackerModule_ProvideServiceStatusTrackerFactory create(Provider<Context> contextProvider) {
    return new ServiceStatusTrackerModule_ProvideServiceStatusTrackerFactory(contextProvider);
  }

  /**
   * A null result throws a NullPointerException.
   */
  public static ServiceStatusTracker provideServiceStatusTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideTooltipText(context));
  }
}
