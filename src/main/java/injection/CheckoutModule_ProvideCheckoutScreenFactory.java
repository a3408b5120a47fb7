/*
 * Supplies a MercadoPagoScreen, built from a context by
 * ScreenProviderModule.INSTANCE.provideFieldValidator, every time get is called.
 */
package injection;

import android.content.Context;
import app.billpayment.screens.MercadoPagoScreen;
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
public final class CheckoutModule_ProvideCheckoutScreenFactory implements Factory<MercadoPagoScreen> {
  /**
   * Read afresh on each get; the factory keeps neither the context nor any screen it made.
   */
  private final Provider<Context> contextProvider;

  public CheckoutModule_ProvideCheckoutScreenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MercadoPagoScreen get() {
    return provideCheckoutScreen(contextProvider.get());
  }

  public static CheckoutModule_ProvideCheckoutScreenFactory create(Provider<Context> contextProvider) {
    return new CheckoutModule_ProvideCheckoutScreenFactory(contextProvider);
  }

  /**
   * A null from the module stops here with a NullPointerException from checkNotNullFromProvides,
   * so callers never receive null.
   */
  public static MercadoPagoScreen provideCheckoutScreen(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideFieldValidator(context));
  }
}
