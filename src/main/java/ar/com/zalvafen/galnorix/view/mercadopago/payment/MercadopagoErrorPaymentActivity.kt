/*
 * Shows a Mercado Pago payment error screen once the session is ready, then tracks the screen view
 * and an app error. The view model is built on first use from the launching intent's optional
 * screen name, or a resource string when that is absent, plus a subtitle resource. Back goes home.
 * The screen's pay-with-card action records the dismiss text as a UI interaction and finishes the
 * activity.
 */
package ar.com.zalvafen.galnorix.view.mercadopago.payment

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.mercadopago.MercadopagoErrorPaymentScreen
import app.res.StringResourceIds
import app.billpayment.screens.BillSubtitleScreen
import session.UserSession
import app.viewmodel.payments.ReceiptAnalyticsViewModel

class MercadopagoErrorPaymentActivity : WhiteBaseActivity() {
    /**
     * Being lazy, createPresenter runs on first access in onSessionSuccess, when the intent and
     * resources are available.
     */
    override val viewModel: ReceiptAnalyticsViewModel by lazy { createPresenter(this) }

    override fun onSessionSuccess(currentSession: UserSession) {
        startBaseScreen(
            showBackButton = false,
            onBackClick = { navigateToHome(this) },
            content = { renderContent(this) }
        )
        viewModel.trackScreen()
        // This is sent each time the session succeeds, right after the screen view is tracked.
        viewModel.trackAppError(999, "999")
    }

    companion object {
        val screenNameKey =
            MercadopagoErrorPaymentActivity::class.qualifiedName + ".screenName"

        private fun createPresenter(activity: MercadopagoErrorPaymentActivity): ReceiptAnalyticsViewModel {
            // createIntent's default null screen name stores a null extra, so getStringExtra
            // returns null and the resource name is used instead.
            val screenName =
                activity.intent.getStringExtra(screenNameKey)
                    ?: activity.getString(StringResourceIds.mercadopagoErrorScreenName)
            val subtitle = activity.getString(StringResourceIds.mercadopagoErrorScreenSubtitle)
            return ReceiptAnalyticsViewModel(BillSubtitleScreen(screenName, subtitle))
        }

        private fun navigateToHome(activity: MercadopagoErrorPaymentActivity) {
            activity.goHome()
        }

        private fun onDismissClick(activity: MercadopagoErrorPaymentActivity) {
            val dismissText = activity.getString(StringResourceIds.mercadopagoErrorDismiss)
            // The interaction is tracked before finish, while the view model is still reachable
            // through the activity.
            activity.viewModel.trackUiInteraction(dismissText)
            activity.finish()
        }

        @Composable
        private fun renderContent(activity: MercadopagoErrorPaymentActivity) {
            val modifier = Modifier.padding(horizontal = 16.dp)

            // The action closes this error so the user can pay with a card instead.
            MercadopagoErrorPaymentScreen(
                modifier = modifier,
                subtitle = activity.getString(StringResourceIds.mercadopagoErrorScreenSubtitle),
                onClickPayWithTC = { onDismissClick(activity) }
            )
        }

        fun createIntent(context: Context, screenName: String? = null): Intent =
            Intent(context, MercadopagoErrorPaymentActivity::class.java).apply {
                // The key is public so callers and this activity agree on one name, prefixed by
                // the class name to stay apart from other extras.
                putExtra(screenNameKey, screenName)
            }
    }
}
