/*
 * Provides a ServicesTracker from ScreenProviderModule's provideHeaderLabel using a Context. Each
 * get() resolves the context from the stored provider and passes it to the static
 * provideServicesTracker.
 */
package injection;

import analytics.ServicesTracker;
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
public final class ServicesTrackerModule_ProvideServicesTrackerFactory implements Factory<ServicesTracker> {
  private final Provider<Context> contextProvider;

  public ServicesTrackerModule_ProvideServicesTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ServicesTracker get() {
    return provideServicesTracker(contextProvider.get());
  }

  /**
   * Each call makes a new factory that wraps the given provider.
   */
  public static ServicesTrackerModule_ProvideServicesTrackerFactory create(Provider<Context> contextProvider) {
    return new ServicesTrackerModule_ProvideServicesTrackerFactory(contextProvider);
  }

  /**
   * Throws a NullPointerException if provideHeaderLabel returns null, so callers never receive
   * null.
   */
  public static ServicesTracker provideServicesTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideHeaderLabel(context));
  }
}
