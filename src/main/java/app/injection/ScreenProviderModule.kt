package app.injection

import analytics.packs.DetailedPassTracker
import analytics.packs.TelmeLinScreen
import analytics.packs.MonthlyPackTracker
import analytics.packs.PackTrackingScreen
import analytics.packs.PassesScreen
import analytics.recharge.RechargeDerivationTracker
import analytics.recharge.RechargeStatusTracker
import analytics.recharge.RechargeValueTracker
import analytics.BenefitsTracker
import analytics.GenericTracker
import analytics.PacksTracker
import analytics.PlanTracker
import analytics.QuickAccessTracker
import analytics.ServiceStatusTracker
import analytics.ServicesTracker
import analytics.SupportTracker
import analytics.OffersTracker
import android.content.Context
import app.billpayment.screens.MercadoPagoScreen
import app.billpayment.screens.ConfirmPaymentScreen
import app.billpayment.screens.MercadoPagoPaymentScreen
import app.billpayment.screens.PaymentMethodSelectionScreen
import app.billpayment.screens.PersonalPayScreen
import app.billpayment.screens.SystemScreen
import app.zenvador.FixedPriceOfferScreen
import app.zenvador.PrepaidPacksScreen
import app.zenvador.PurchaseConfirmScreen
import app.zenvador.RoamingPackScreen
import app.zenvador.RtdOfferScreen
import app.recharge.tracking.CardRechargeAnalytics2
import app.res.StringResourceIds
import app.roaming.RoamingFixedPacksTracker
import app.roaming.RoamingPrepaidPacksTracker

/**
 * Factory functions for the analytics trackers and screens. The function names do not describe
 * what they return; the return type does. Several factories read the same string resource.
 * servicesLabel is used by the services, support and offers trackers. telmeLinLabel is used
 * by the internet packs and prepaid packs screens. genericLabel is used by the generic and service
 * status trackers. rtdOfferLabel is used by both offer screens. confirmPaymentLabel is used by the
 * confirm payment and Personal Pay screens. Editing one of these resources changes every
 * tracker that reads it. The pack tracking screen always gets an empty string. The Mercado Pago
 * screen ignores its context argument. The recharge derivation text has every period removed, so
 * "a.b." becomes "ab". The card recharge analytics screen name is fixed as "Metodo de pago" and
 * does not come from resources. Every call creates a new instance, because none of these factories
 * cache their result.
 */
object ScreenProviderModule {

    /** Proporciona un [RoamingFixedPacksTracker]. */
    fun provideSummaryComponent() = RoamingFixedPacksTracker()

    /** Proporciona un ServicesTracker. */
    fun provideHeaderLabel(context: Context) = ServicesTracker(
        screenName = context.getString(StringResourceIds.servicesLabel)
    )

    /** Proporciona un SupportTracker. */
    fun provideSubtitleLabel(context: Context) = SupportTracker(
        screenName = context.getString(StringResourceIds.servicesLabel)
    )

    /** Proporciona un OffersTracker. */
    fun provideFooterLabel(context: Context) = OffersTracker(
        screenName = context.getString(StringResourceIds.servicesLabel)
    )

    /** Proporciona un PacksTracker. */
    fun provideErrorLabel(context: Context) = PacksTracker(
        transactionScreenName = context.getString(StringResourceIds.packsLabel)
    )

    /** Proporciona un RoamingPrepaidPacksTracker. */
    fun provideDefaultCard() = RoamingPrepaidPacksTracker()

    /** Proporciona un QuickAccessTracker. */
    fun provideAmountLabel(context: Context) = QuickAccessTracker(
        screenName = context.getString(StringResourceIds.quickAccessLabel)
    )

    /** Proporciona un ConfirmPaymentScreen. */
    fun provideCurrencyLabel(context: Context) = ConfirmPaymentScreen(
        screenName = context.getString(StringResourceIds.confirmPaymentLabel)
    )

    /** Proporciona un PassesScreen. */
    fun provideDateLabel(context: Context) = PassesScreen(
        screenName = context.getString(StringResourceIds.passesLabel)
    )

    /** Proporciona un TelmeLinScreen. */
    fun provideActionLabel(context: Context) = TelmeLinScreen(
        screenName = context.getString(StringResourceIds.telmeLinLabel)
    )

    /** Proporciona un PackTrackingScreen con texto vacio. */
    fun provideEmptyText() = PackTrackingScreen(screenName = "")

    /** Proporciona un DetailedPassTracker. */
    fun provideMessageText(context: Context) = DetailedPassTracker(
        screenName = context.getString(StringResourceIds.detailedPassLabel)
    )

    /** Proporciona un PrepaidPacksScreen. */
    fun provideInputHint(context: Context) = PrepaidPacksScreen(
        screenName = context.getString(StringResourceIds.telmeLinLabel)
    )

    /** Proporciona un MercadoPagoScreen. */
    fun provideFieldValidator(context: Context) = MercadoPagoScreen()

    /** Proporciona un MercadoPagoPaymentScreen. */
    fun provideTitleBadge(context: Context) = MercadoPagoPaymentScreen(
        screenName = context.getString(StringResourceIds.mercadoPagoLabel)
    )

    /** Proporciona un MonthlyPackTracker. */
    fun provideNoticeText(context: Context) = MonthlyPackTracker(
        screenName = context.getString(StringResourceIds.monthlyPackLabel)
    )

    /** Proporciona un BenefitsTracker. */
    fun provideStatusLabel(context: Context) = BenefitsTracker(
        screenName = context.getString(StringResourceIds.benefitsLabel)
    )

    /** Proporciona un PlanTracker. */
    fun provideWarningText(context: Context) = PlanTracker(
        screenName = context.getString(StringResourceIds.planLabel)
    )

    /** Proporciona un GenericTracker. */
    fun provideBannerText(context: Context) = GenericTracker(
        screenName = context.getString(StringResourceIds.genericLabel)
    )

    /** Proporciona un ServiceStatusTracker. */
    fun provideTooltipText(context: Context) = ServiceStatusTracker(
        screenName = context.getString(StringResourceIds.genericLabel)
    )

    /** Proporciona un RechargeStatusTracker. */
    fun provideLinkText(context: Context) = RechargeStatusTracker(
        screenName = context.getString(StringResourceIds.rechargeStatusLabel)
    )

    /** Proporciona un RechargeDerivationTracker. */
    fun provideDetailText(context: Context) = RechargeDerivationTracker(
        // Se quitan los puntos del texto.
        screenName = context.getString(StringResourceIds.rechargeDerivationLabel).replace(".", ""),
    )

    /** Proporciona un RechargeValueTracker. */
    fun provideCaptionText(context: Context) = RechargeValueTracker(
        screenName = context.getString(StringResourceIds.rechargeValueLabel)
    )

    /** Proporciona un RtdOfferScreen. */
    fun provideSecondaryLabel(context: Context) = RtdOfferScreen(
        screenName = context.getString(StringResourceIds.rtdOfferLabel)
    )

    /** Proporciona un FixedPriceOfferScreen. */
    fun provideIconLabel(context: Context) = FixedPriceOfferScreen(
        screenName = context.getString(StringResourceIds.rtdOfferLabel)
    )

    /** Proporciona un PurchaseConfirmScreen. */
    fun provideSpacer() = PurchaseConfirmScreen()

    /** Proporciona un RoamingPackScreen. */
    fun provideDivider() = RoamingPackScreen()

    /** Proporciona un PersonalPayScreen. */
    fun provideNoteText(context: Context) = PersonalPayScreen(
        screenName = context.getString(StringResourceIds.confirmPaymentLabel)
    )

    /** Proporciona una [CardRechargeAnalytics2]. */
    fun provideMethodLabel(context: Context) =
        CardRechargeAnalytics2(
            screenName = "Metodo de pago"
        )

    /** Proporciona un SystemScreen. */
    fun provideOptionText(context: Context) = SystemScreen(
        screenName = context.getString(StringResourceIds.systemLabel),
    )

    /** Proporciona un PaymentMethodSelectionScreen. */
    fun provideHelpText(context: Context) = PaymentMethodSelectionScreen(
        screenName = context.getString(StringResourceIds.paymentHelpLabel)
    )

}
