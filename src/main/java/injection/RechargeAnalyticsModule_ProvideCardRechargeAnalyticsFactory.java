/*
 * Provides CardRechargeAnalytics2 for injection from ScreenProviderModule's provideMethodLabel,
 * given a Context. get() and the static provideCardRechargeAnalytics share one path: get() only
 * resolves the context and calls the static method.
 */
package injection;

import android.content.Context;
import app.injection.ScreenProviderModule;
import app.recharge.tracking.CardRechargeAnalytics2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RechargeAnalyticsModule_ProvideCardRechargeAnalyticsFactory implements Factory<CardRechargeAnalytics2> {
  /**
   * Queried on each get(), never at construction.
   */
  private final Provider<Context> contextProvider;

  public RechargeAnalyticsModule_ProvideCardRechargeAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CardRechargeAnalytics2 get() {
    return provideCardRechargeAnalytics(contextProvider.get());
  }

  public static RechargeAnalyticsModule_ProvideCardRechargeAnalyticsFactory create(Provider<Context> contextProvider) {
    return new RechargeAnalyticsModule_ProvideCardRechargeAnalyticsFactory(contextProvider);
  }

  /**
   * Dagger's null check throws a NullPointerException if provideMethodLabel yields null.
   */
  public static CardRechargeAnalytics2 provideCardRechargeAnalytics(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideMethodLabel(context));
  }
}
