/*
 * Supplies a MercadoPagoPaymentScreen by calling ScreenProviderModule.INSTANCE.provideTitleBadge
 * with the context from its provider; every get repeats that call.
 */
package injection;

import android.content.Context;
import app.billpayment.screens.MercadoPagoPaymentScreen;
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
public final class MercadoPagoModule_ProvideMercadoPagoPaymentScreenFactory implements Factory<MercadoPagoPaymentScreen> {
  /**
   * Kept as a provider rather than a context, so no context is fetched until the first get.
   */
  private final Provider<Context> contextProvider;

  public MercadoPagoModule_ProvideMercadoPagoPaymentScreenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MercadoPagoPaymentScreen get() {
    return provideMercadoPagoPaymentScreen(contextProvider.get());
  }

  public static MercadoPagoModule_ProvideMercadoPagoPaymentScreenFactory create(Provider<Context> contextProvider) {
    return new MercadoPagoModule_ProvideMercadoPagoPaymentScreenFactory(contextProvider);
  }

  /**
   * Can be called directly with any context. A null result from the module throws a
   * NullPointerException through checkNotNullFromProvides instead of being returned.
   */
  public static MercadoPagoPaymentScreen provideMercadoPagoPaymentScreen(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideTitleBadge(context));
  }
}
