/*
 * Supplies a MonthlyPackTracker, obtained from ScreenProviderModule.INSTANCE.provideNoticeText
 * with a context, each time get is called.
 */
package injection;

import analytics.packs.MonthlyPackTracker;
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
public final class MonthlyPackTrackerModule_ProvideMonthlyPackTrackerFactory implements Factory<MonthlyPackTracker> {
  private final Provider<Context> contextProvider;

  public MonthlyPackTrackerModule_ProvideMonthlyPackTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Fetches the context and calls the module anew on each call; nothing from an earlier call is
   * reused.
   */
  @Override
  public MonthlyPackTracker get() {
    return provideMonthlyPackTracker(contextProvider.get());
  }

  public static MonthlyPackTrackerModule_ProvideMonthlyPackTrackerFactory create(Provider<Context> contextProvider) {
    return new MonthlyPackTrackerModule_ProvideMonthlyPackTrackerFactory(contextProvider);
  }

  /**
   * A null module result ends in a NullPointerException from checkNotNullFromProvides, never in a
   * null tracker.
   */
  public static MonthlyPackTracker provideMonthlyPackTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideNoticeText(context));
  }
}
