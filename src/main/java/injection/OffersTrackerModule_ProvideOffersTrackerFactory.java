/*
 * Supplies an OffersTracker by passing a context to
 * ScreenProviderModule.INSTANCE.provideFooterLabel whenever get is called.
 */
package injection;

import analytics.OffersTracker;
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
public final class OffersTrackerModule_ProvideOffersTrackerFactory implements Factory<OffersTracker> {
  /**
   * Consulted on every get; the factory stores no context or tracker of its own.
   */
  private final Provider<Context> contextProvider;

  public OffersTrackerModule_ProvideOffersTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OffersTracker get() {
    return provideOffersTracker(contextProvider.get());
  }

  public static OffersTrackerModule_ProvideOffersTrackerFactory create(Provider<Context> contextProvider) {
    return new OffersTrackerModule_ProvideOffersTrackerFactory(contextProvider);
  }

  /**
   * Static, so a context already in hand can be used. A null from the module throws a
   * NullPointerException via checkNotNullFromProvides.
   */
  public static OffersTracker provideOffersTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideFooterLabel(context));
  }
}
