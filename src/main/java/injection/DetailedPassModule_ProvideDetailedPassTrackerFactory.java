/*
 * Supplies a DetailedPassTracker from ScreenProviderModule.INSTANCE.provideMessageText, which
 * needs a context; the context comes from the provider given at construction.
 */
package injection;

import analytics.packs.DetailedPassTracker;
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
public final class DetailedPassModule_ProvideDetailedPassTrackerFactory implements Factory<DetailedPassTracker> {
  private final Provider<Context> contextProvider;

  public DetailedPassModule_ProvideDetailedPassTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * No instance is kept, so each call yields whatever the module returns for the provider's
   * current context.
   */
  @Override
  public DetailedPassTracker get() {
    return provideDetailedPassTracker(contextProvider.get());
  }

  public static DetailedPassModule_ProvideDetailedPassTrackerFactory create(Provider<Context> contextProvider) {
    return new DetailedPassModule_ProvideDetailedPassTrackerFactory(contextProvider);
  }

  /**
   * Fails with a NullPointerException through checkNotNullFromProvides when the module returns
   * null.
   */
  public static DetailedPassTracker provideDetailedPassTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideMessageText(context));
  }
}
