/*
 * Declares the activity-level Hilt component: one abstract inject method for each activity of the
 * packs, roaming, payment and recharge screens, plus those inherited from the injector interfaces
 * it implements. Dagger supplies the bodies, and each call fills the injected members of the
 * activity passed in, using bindings that live as long as that activity. The component also acts
 * as the activity entry point for default ViewModel factories, so activities reach their view
 * models through it. No order between the inject calls is required; each activity is injected on
 * its own.
 */
package components;

import ar.com.zalvafen.galnorix.view.mercadopago.payment.MercadopagoPaymentSuccessActivity;
import ar.com.zalvafen.galnorix.view.mercadopago.payment.RedirectMercadopagoActivity;
import ar.com.zalvafen.galnorix.view.packs.PacksFixedPriceActivity;
import ar.com.zalvafen.galnorix.view.packs.PacksPrepaidActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksFixedPriceConfirmationActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceFlowPassActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPricePaymentSelectorActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceTelmeLinActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceWifiPassActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.internet.TelmeLinActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.monthly.LorlaFenActivity;
import ar.com.zalvafen.galnorix.view.payments.ConfirmPaymentActivity;
import ar.com.zalvafen.galnorix.view.payments.PaymentMethodSelectionActivity;
import ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPayCheckoutActivity;
import ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPayErrorActivity;
import ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPaySuccessActivity;
import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity;
import ar.com.zalvafen.galnorix.view.recharge.ppay.PPayRechargeErrorActivity;
import ar.com.zalvafen.galnorix.view.recharge.ppay.PPayRedirectionActivity;
import ar.com.zalvafen.galnorix.view.recharge.ppay.PPaySuccessRechargeActivity;
import ar.com.zalvafen.galnorix.view.roaming.FixedPriceRoamingZenvaDorActivity;
import ar.com.zalvafen.galnorix.view.roaming.RoamingPacksActivity;
import ar.com.zalvafen.galnorix.view.roaming.RoamingPacksFixedPriceActivity;
import ar.com.zalvafen.galnorix.view.roaming.FixedPriceRoamingPacksActivity;
import ar.com.zalvafen.galnorix.view.roaming.PrepaidRoamingPacksActivity;
import ar.com.zalvafen.galnorix.view.roaming.RoamingExtraActivity;
import ar.com.zalvafen.galnorix.view.roaming.RoamingExtraFixedPriceActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

import home.MainActivityInjector;

import ui.InitApplicationActivityInjector;

@ActivityScoped
public abstract class ActivityC implements InitApplicationActivityInjector,
    MainActivityInjector,
    extrasinjectors.ExtrasFixedPriceActivityInjector,
    extrasinjectors.ExtrasPrepaidActivityInjector,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    GeneratedComponent {

  /**
   * The four fixed-price flow screens below each get their own method because Dagger injects by
   * the exact parameter type; a subclass passed here would only receive the members declared on
   * this type.
   */
  public abstract void injectFixedPriceFlowPassActivity(FixedPriceFlowPassActivity fixedPriceFlowPassActivity);

  public abstract void injectFixedPriceTelmeLinActivity(FixedPriceTelmeLinActivity fixedPriceTelmeLinActivity);

  public abstract void injectFixedPriceWifiPassActivity(FixedPriceWifiPassActivity fixedPriceWifiPassActivity);

  public abstract void injectFixedPricePaymentSelectorActivity(FixedPricePaymentSelectorActivity fixedPricePaymentSelectorActivity);

  public abstract void injectTelmeLinActivity(TelmeLinActivity telmeLinActivity);

  public abstract void injectLorlaFenActivity(LorlaFenActivity lorlaFenActivity);

  public abstract void injectConfirmPaymentActivity(ConfirmPaymentActivity confirmPaymentActivity);

  public abstract void injectPacksFixedPriceActivity(PacksFixedPriceActivity packsFixedPriceActivity);

  public abstract void injectPacksFixedPriceConfirmationActivity(PacksFixedPriceConfirmationActivity packsFixedPriceConfirmationActivity);

  public abstract void injectPacksPrepaidActivity(PacksPrepaidActivity packsPrepaidActivity);

  /**
   * The parameter is written with its full package name because this file has no import for it;
   * the type must still match the activity exactly.
   */
  public abstract void injectExtrasFixedPricePurchaseActivity(
      ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasFixedPricePurchaseActivity extrasFixedPricePurchaseActivity);

  public abstract void injectPaymentMethodSelectionActivity(PaymentMethodSelectionActivity paymentMethodSelectionActivity);

  /**
   * Roaming screens come in fixed-price and prepaid variants, and each variant is a separate type,
   * so it needs a separate inject method here.
   */
  public abstract void injectFixedPriceRoamingZenvaDorActivity(FixedPriceRoamingZenvaDorActivity fixedPriceRoamingZenvaDorActivity);

  public abstract void injectRoamingPacksFixedPriceActivity(RoamingPacksFixedPriceActivity roamingPacksFixedPriceActivity);

  public abstract void injectRoamingPacksActivity(RoamingPacksActivity roamingPacksActivity);

  public abstract void injectFixedPriceRoamingPacksActivity(FixedPriceRoamingPacksActivity fixedPriceRoamingPacksActivity);

  public abstract void injectPrepaidRoamingPacksActivity(PrepaidRoamingPacksActivity prepaidRoamingPacksActivity);

  public abstract void injectRoamingExtraActivity(RoamingExtraActivity roamingExtraActivity);

  public abstract void injectRoamingExtraFixedPriceActivity(RoamingExtraFixedPriceActivity roamingExtraFixedPriceActivity);

  /**
   * The redirection, success and error screens of each payment provider are listed one by one; a
   * new result screen needs its own method here before it can be injected.
   */
  public abstract void injectPPayRedirectionActivity(PPayRedirectionActivity pPayRedirectionActivity);

  public abstract void injectRedirectPersonalPaySuccessActivity(RedirectPersonalPaySuccessActivity redirectPersonalPaySuccessActivity);

  public abstract void injectRedirectPersonalPayErrorActivity(RedirectPersonalPayErrorActivity redirectPersonalPayErrorActivity);

  public abstract void injectRedirectPersonalPayCheckoutActivity(RedirectPersonalPayCheckoutActivity redirectPersonalPayCheckoutActivity);

  public abstract void injectRedirectMercadopagoActivity(RedirectMercadopagoActivity redirectMercadopagoActivity);

  public abstract void injectMercadopagoPaymentSuccessActivity(MercadopagoPaymentSuccessActivity mercadopagoPaymentSuccessActivity);

  public abstract void injectPPaySuccessRechargeActivity(PPaySuccessRechargeActivity pPaySuccessRechargeActivity);

  public abstract void injectPPayRechargeErrorActivity(PPayRechargeErrorActivity pPayRechargeErrorActivity);

  /**
   * Like every method here, it returns nothing and works only through the fields it sets on the
   * activity.
   */
  public abstract void injectRechargePaymentActivity(RechargePaymentActivity rechargePaymentActivity);
}
