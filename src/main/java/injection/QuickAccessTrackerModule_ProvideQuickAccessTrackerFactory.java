/*
 * Supplies a QuickAccessTracker made by ScreenProviderModule's provideAmountLabel from a Context.
 * get() resolves the context from its provider and forwards it to the static provider method,
 * which also serves callers that already hold a Context.
 */
package injection;

import analytics.QuickAccessTracker;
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
public final class QuickAccessTrackerModule_ProvideQuickAccessTrackerFactory implements Factory<QuickAccessTracker> {
  private final Provider<Context> contextProvider;

  public QuickAccessTrackerModule_ProvideQuickAccessTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The factory caches nothing, so each call repeats the context lookup and the module call.
   */
  @Override
  public QuickAccessTracker get() {
    return provideQuickAccessTracker(contextProvider.get());
  }

  public static QuickAccessTrackerModule_ProvideQuickAccessTrackerFactory create(Provider<Context> contextProvider) {
    return new QuickAccessTrackerModule_ProvideQuickAccessTrackerFactory(contextProvider);
  }

  /**
   * Rejects a null result with a NullPointerException.
   */
  public static QuickAccessTracker provideQuickAccessTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideAmountLabel(context));
  }
}
