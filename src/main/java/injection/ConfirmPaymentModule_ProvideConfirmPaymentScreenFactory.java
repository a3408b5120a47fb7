/*
 * Supplies a ConfirmPaymentScreen by giving the provider's context to
 * ScreenProviderModule.INSTANCE.provideCurrencyLabel; get repeats both steps on each call.
 */
package injection;

import android.content.Context;
import app.billpayment.screens.ConfirmPaymentScreen;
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
public final class ConfirmPaymentModule_ProvideConfirmPaymentScreenFactory implements Factory<ConfirmPaymentScreen> {
  private final Provider<Context> contextProvider;

  public ConfirmPaymentModule_ProvideConfirmPaymentScreenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfirmPaymentScreen get() {
    return provideConfirmPaymentScreen(contextProvider.get());
  }

  /**
   * create and the constructor are interchangeable ways to bind the context provider.
   */
  public static ConfirmPaymentModule_ProvideConfirmPaymentScreenFactory create(Provider<Context> contextProvider) {
    return new ConfirmPaymentModule_ProvideConfirmPaymentScreenFactory(contextProvider);
  }

  /**
   * Static, so it can be called directly with a context. checkNotNullFromProvides turns a null
   * module result into a NullPointerException.
   */
  public static ConfirmPaymentScreen provideConfirmPaymentScreen(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideCurrencyLabel(context));
  }
}
