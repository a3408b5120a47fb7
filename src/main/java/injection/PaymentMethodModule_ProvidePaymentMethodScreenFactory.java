/*
 * Builds a PaymentMethodSelectionScreen for dependency injection by passing a Context to
 * ScreenProviderModule's provideHelpText. get() reads the context from the held provider and hands
 * it to the static provide method, which a component can also call directly.
 */
package injection;

import android.content.Context;
import app.billpayment.screens.PaymentMethodSelectionScreen;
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
public final class PaymentMethodModule_ProvidePaymentMethodScreenFactory implements Factory<PaymentMethodSelectionScreen> {
  private final Provider<Context> contextProvider;

  public PaymentMethodModule_ProvidePaymentMethodScreenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Fetches the context anew on each call, so this factory caches nothing between requests.
   */
  @Override
  public PaymentMethodSelectionScreen get() {
    return providePaymentMethodScreen(contextProvider.get());
  }

  public static PaymentMethodModule_ProvidePaymentMethodScreenFactory create(Provider<Context> contextProvider) {
    return new PaymentMethodModule_ProvidePaymentMethodScreenFactory(contextProvider);
  }

  /**
   * If provideHelpText returns null, Dagger's check throws a NullPointerException instead of
   * returning it.
   */
  public static PaymentMethodSelectionScreen providePaymentMethodScreen(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideHelpText(context));
  }
}
