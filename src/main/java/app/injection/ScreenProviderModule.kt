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
import app.billpayment.screens.BillPaymentScreen
import app.billpayment.screens.ConfirmPaymentScreen
import app.billpayment.screens.MercadoPagoPaymentScreen
import app.billpayment.screens.PaymentHelpScreen
import app.billpayment.screens.PaymentSummaryScreen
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
 * confirm payment and payment summary screens. Editing one of these resources changes every
 * tracker that reads it. The pack tracking screen always gets an empty string. The bill payment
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
        headerText = context.getString(StringResourceIds.servicesLabel)
    )

    /** Proporciona un SupportTracker. */
    fun provideSubtitleLabel(context: Context) = SupportTracker(
        subtitleText = context.getString(StringResourceIds.servicesLabel)
    )

    /** Proporciona un OffersTracker. */
    fun provideFooterLabel(context: Context) = OffersTracker(
        footerText = context.getString(StringResourceIds.servicesLabel)
    )

    /** Proporciona un PacksTracker. */
    fun provideErrorLabel(context: Context) = PacksTracker(
        errorText = context.getString(StringResourceIds.packsLabel)
    )

    /** Proporciona un RoamingPrepaidPacksTracker. */
    fun provideDefaultCard() = RoamingPrepaidPacksTracker()

    /** Proporciona un QuickAccessTracker. */
    fun provideAmountLabel(context: Context) = QuickAccessTracker(
        amountLabel = context.getString(StringResourceIds.quickAccessLabel)
    )

    /** Proporciona un ConfirmPaymentScreen. */
    fun provideCurrencyLabel(context: Context) = ConfirmPaymentScreen(
        currencyLabel = context.getString(StringResourceIds.confirmPaymentLabel)
    )

    /** Proporciona un PassesScreen. */
    fun provideDateLabel(context: Context) = PassesScreen(
        dateLabel = context.getString(StringResourceIds.passesLabel)
    )

    /** Proporciona un TelmeLinScreen. */
    fun provideActionLabel(context: Context) = TelmeLinScreen(
        actionLabel = context.getString(StringResourceIds.telmeLinLabel)
    )

    /** Proporciona un PackTrackingScreen con texto vacio. */
    fun provideEmptyText() = PackTrackingScreen(emptyText = "")

    /** Proporciona un DetailedPassTracker. */
    fun provideMessageText(context: Context) = DetailedPassTracker(
        messageText = context.getString(StringResourceIds.detailedPassLabel)
    )

    /** Proporciona un PrepaidPacksScreen. */
    fun provideInputHint(context: Context) = PrepaidPacksScreen(
        hintText = context.getString(StringResourceIds.telmeLinLabel)
    )

    /** Proporciona un BillPaymentScreen. */
    fun provideFieldValidator(context: Context) = BillPaymentScreen()

    /** Proporciona un MercadoPagoPaymentScreen. */
    fun provideTitleBadge(context: Context) = MercadoPagoPaymentScreen(
        titleLabel = context.getString(StringResourceIds.mercadoPagoLabel)
    )

    /** Proporciona un MonthlyPackTracker. */
    fun provideNoticeText(context: Context) = MonthlyPackTracker(
        noticeText = context.getString(StringResourceIds.monthlyPackLabel)
    )

    /** Proporciona un BenefitsTracker. */
    fun provideStatusLabel(context: Context) = BenefitsTracker(
        statusText = context.getString(StringResourceIds.benefitsLabel)
    )

    /** Proporciona un PlanTracker. */
    fun provideWarningText(context: Context) = PlanTracker(
        warningText = context.getString(StringResourceIds.planLabel)
    )

    /** Proporciona un GenericTracker. */
    fun provideBannerText(context: Context) = GenericTracker(
        bannerText = context.getString(StringResourceIds.genericLabel)
    )

    /** Proporciona un ServiceStatusTracker. */
    fun provideTooltipText(context: Context) = ServiceStatusTracker(
        tooltipText = context.getString(StringResourceIds.genericLabel)
    )

    /** Proporciona un RechargeStatusTracker. */
    fun provideLinkText(context: Context) = RechargeStatusTracker(
        linkText = context.getString(StringResourceIds.rechargeStatusLabel)
    )

    /** Proporciona un RechargeDerivationTracker. */
    fun provideDetailText(context: Context) = RechargeDerivationTracker(
        // Se quitan los puntos del texto.
        detailText = context.getString(StringResourceIds.rechargeDerivationLabel).replace(".", ""),
    )

    /** Proporciona un RechargeValueTracker. */
    fun provideCaptionText(context: Context) = RechargeValueTracker(
        captionText = context.getString(StringResourceIds.rechargeValueLabel)
    )

    /** Proporciona un RtdOfferScreen. */
    fun provideSecondaryLabel(context: Context) = RtdOfferScreen(
        buttonLabel = context.getString(StringResourceIds.rtdOfferLabel)
    )

    /** Proporciona un FixedPriceOfferScreen. */
    fun provideIconLabel(context: Context) = FixedPriceOfferScreen(
        buttonLabel = context.getString(StringResourceIds.rtdOfferLabel)
    )

    /** Proporciona un PurchaseConfirmScreen. */
    fun provideSpacer() = PurchaseConfirmScreen()

    /** Proporciona un RoamingPackScreen. */
    fun provideDivider() = RoamingPackScreen()

    /** Proporciona un PaymentSummaryScreen. */
    fun provideNoteText(context: Context) = PaymentSummaryScreen(
        iconLabel = context.getString(StringResourceIds.confirmPaymentLabel)
    )

    /** Proporciona una [CardRechargeAnalytics2]. */
    fun provideMethodLabel(context: Context) =
        CardRechargeAnalytics2(
            badgeLabel = context.getString(StringResourceIds.cardRechargeLabel),
            screenName = "Metodo de pago"
        )

    /** Proporciona un SystemScreen. */
    fun provideOptionText(context: Context) = SystemScreen(
        optionText = context.getString(StringResourceIds.systemLabel),
    )

    /** Proporciona un PaymentHelpScreen. */
    fun provideHelpText(context: Context) = PaymentHelpScreen(
        helpText = context.getString(StringResourceIds.paymentHelpLabel)
    )

}
