/*
 * Supplies a PacksTracker by giving the provider's context to
 * ScreenProviderModule.INSTANCE.provideErrorLabel on every get call.
 */
package injection;

import analytics.PacksTracker;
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
public final class PacksTrackerModule_ProvidePacksTrackerFactory implements Factory<PacksTracker> {
  /**
   * Only this provider is stored; each get asks it for a context.
   */
  private final Provider<Context> contextProvider;

  public PacksTrackerModule_ProvidePacksTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PacksTracker get() {
    return providePacksTracker(contextProvider.get());
  }

  public static PacksTrackerModule_ProvidePacksTrackerFactory create(Provider<Context> contextProvider) {
    return new PacksTrackerModule_ProvidePacksTrackerFactory(contextProvider);
  }

  /**
   * Static form of the same step for a known context. checkNotNullFromProvides throws a
   * NullPointerException instead of returning a null tracker.
   */
  public static PacksTracker providePacksTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideErrorLabel(context));
  }
}
