/*
 * Renders at most one billing banner inside the app theme: an informative auto-debit alert, or a
 * delayed-payment banner whose text comes from the visibility state. The public entry point reads
 * the Android context once and hands it down. Each banner reports an impression through its
 * callback, using the same resolved string it displays.
 */
package app.billing.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.lifecycle.IsTurnedOffFeatureFlagAvailable
import app.remoteconfig.RemoteConfigFlag
import commons.view.components.AlertBanner
import commons.view.components.InformativeBanner
import app.model.AlertBannerModel
import app.model.AlertStyle
import ui.theme.AppTheme
import billing.screens.VisibilityState
import app.res.StringResourceIds

@Composable
fun BillingBanner(
    modifier: Modifier = Modifier,
    showInformativeBanner: Boolean,
    paymentDelayBannerState: VisibilityState,
    trackAutoDebitBannerImpression: (String) -> Unit,
    trackBillingBannerImpression: (String) -> Unit
) {
    // Resolved once here so the private helpers receive the context as a plain parameter for
    // string lookups.
    val context = LocalContext.current

    AppTheme {
        BannerBody(
            showInformativeBanner = showInformativeBanner,
            modifier = modifier,
            context = context,
            trackAutoDebitBannerImpression = trackAutoDebitBannerImpression,
            paymentDelayBannerState = paymentDelayBannerState,
            trackBillingBannerImpression = trackBillingBannerImpression
        )
    }
}

@Composable
private fun BannerBody(
    showInformativeBanner: Boolean,
    modifier: Modifier,
    context: Context,
    trackAutoDebitBannerImpression: (String) -> Unit,
    paymentDelayBannerState: VisibilityState,
    trackBillingBannerImpression: (String) -> Unit
) {
    // The branches are checked in order, so the auto-debit alert wins when both conditions hold;
    // when neither holds, nothing is drawn.
    when {
        showInformativeBanner -> {
            AlertBanner(
                modifier = Modifier then modifier,
                alertModel = AlertBannerModel(
                    description = context.getString(StringResourceIds.autoDebitBannerDescription),
                    styleType = AlertStyle.INFORMATIVE
                )
            )
            // Reports the impression with the same text the alert shows.
            trackAutoDebitBannerImpression(context.getString(StringResourceIds.autoDebitBannerDescription))
        }

        paymentDelayBannerState is VisibilityState.Visible -> {
            // The delayed-payment banner renders only while the TURN_OFF_DELAYED_PAYMENT_BANNER
            // flag is not set; no fallback content is given here.
            IsTurnedOffFeatureFlagAvailable(
                featureFlag = RemoteConfigFlag.TURN_OFF_DELAYED_PAYMENT_BANNER,
                onAvailableFeature = { DelayedPaymentBannerText(context, paymentDelayBannerState, modifier, trackBillingBannerImpression) },
            )
        }
    }
}
@Composable
private fun DelayedPaymentBannerText(
    context: Context,
    paymentDelayBannerState: VisibilityState,
    modifier: Modifier,
    trackBillingBannerImpression: (String) -> Unit
) {
    InformativeBanner(
        modifier = Modifier then modifier,
        description = context.getString((paymentDelayBannerState as VisibilityState.Visible).descriptionResId)
    )
    trackBillingBannerImpression(
        context.getString(paymentDelayBannerState.descriptionResId)
    )
}
