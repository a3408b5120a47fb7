/*
 * Supplies a BenefitsTracker by passing the context from its provider to
 * ScreenProviderModule.INSTANCE.provideStatusLabel on every get call. Nothing is cached here, so
 * each get asks for a context and makes a new module call.
 */
package injection;

import analytics.BenefitsTracker;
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
public final class BenefitsTrackerModule_ProvideBenefitsTrackerFactory implements Factory<BenefitsTracker> {
  private final Provider<Context> contextProvider;

  public BenefitsTrackerModule_ProvideBenefitsTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BenefitsTracker get() {
    return provideBenefitsTracker(contextProvider.get());
  }

  public static BenefitsTrackerModule_ProvideBenefitsTrackerFactory create(Provider<Context> contextProvider) {
    return new BenefitsTrackerModule_ProvideBenefitsTrackerFactory(contextProvider);
  }

  /**
   * Usable without a factory instance. checkNotNullFromProvides throws a NullPointerException if
   * the module returns null, rather than passing null on.
   */
  public static BenefitsTracker provideBenefitsTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideStatusLabel(context));
  }
}
