/*
 * Supplies a GenericTracker by handing the provider's context to
 * ScreenProviderModule.INSTANCE.provideBannerText each time get runs.
 */
package injection;

import analytics.GenericTracker;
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
public final class GenericTrackerModule_ProvideGenericTrackerFactory implements Factory<GenericTracker> {
  private final Provider<Context> contextProvider;

  /**
   * The provider is only stored here; it is first asked for a context when get is called.
   */
  public GenericTrackerModule_ProvideGenericTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GenericTracker get() {
    return provideGenericTracker(contextProvider.get());
  }

  public static GenericTrackerModule_ProvideGenericTrackerFactory create(Provider<Context> contextProvider) {
    return new GenericTrackerModule_ProvideGenericTrackerFactory(contextProvider);
  }

  /**
   * Static entry for callers that already hold a context. A null from the module throws a
   * NullPointerException via checkNotNullFromProvides.
   */
  public static GenericTracker provideGenericTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideBannerText(context));
  }
}
