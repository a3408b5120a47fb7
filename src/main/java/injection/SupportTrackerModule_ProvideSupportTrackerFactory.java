/*
 * Supplies a SupportTracker made by ScreenProviderModule's provideSubtitleLabel from a Context.
 * The factory fetches that context through its provider on each get().
 */
package injection;

import analytics.SupportTracker;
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
public final class SupportTrackerModule_ProvideSupportTrackerFactory implements Factory<SupportTracker> {
  /**
   * Kept as a provider so the context is resolved at request time, not at construction.
   */
  private final Provider<Context> contextProvider;

  public SupportTrackerModule_ProvideSupportTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SupportTracker get() {
    return provideSupportTracker(contextProvider.get());
  }

  public static SupportTrackerModule_ProvideSupportTrackerFactory create(Provider<Context> contextProvider) {
    return new SupportTrackerModule_ProvideSupportTrackerFactory(contextProvider);
  }

  /**
   * A null result throws a NullPointerException from the check.
   */
  public static SupportTracker provideSupportTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideSubtitleLabel(context));
  }
}
