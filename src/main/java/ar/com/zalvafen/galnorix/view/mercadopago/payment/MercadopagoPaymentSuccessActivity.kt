/*
 * Shows the result of a successful Mercado Pago payment. When the session succeeds it reads a
 * preference id from the intent. With the id, the view model is given the id, service id, type,
 * alias and country code, asked for the preference data, and the screen is built and tracked.
 * Without it, only a generic error is loaded. Back and close both go home with a survey wrapper
 * and a cleared back stack.
 */
package ar.com.zalvafen.galnorix.view.mercadopago.payment

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tallevik.getCountryCode
import dagger.hilt.android.AndroidEntryPoint
import app.mercadopago.MercadopagoPaymentSuccessScreen
import payment.service.PaymentService
import app.pririmex.PririmexWrapper
import app.res.StringResourceIds
import app.billpayment.screens.MercadoPagoPaymentScreen
import session.UserSession
import app.viewmodel.payments.MercadopagoPaymentSuccessViewModel

@AndroidEntryPoint
class MercadopagoPaymentSuccessActivity : Hilt_MercadopagoPaymentSuccessActivity() {
    /**
     * Lazy, because the screen name comes from getString, which needs the activity's context.
     */
    override val viewModel: MercadopagoPaymentSuccessViewModel by lazy { createPresenter(this) }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Both a missing intent and a missing extra give null, which leads to loadGenericError.
        val preferenceId = intent?.getStringExtra(preferenceIdKey)
        if (preferenceId != null) {
            viewModel.initialize(
                preferenceId,
                currentSession.serviceInfo.serviceId,
                currentSession.serviceInfo.type,
                currentSession.serviceInfo.alias,
                currentSession.postLogin.getCountryCode()
            )
            // This must follow initialize, which hands the view model the preference id and
            // service data this request uses.
            viewModel.getPreferenceData()
            initView()
        } else {
            loadGenericError()
        }
    }

    private fun initView() {
        startBaseScreen(
            showBackButton = false,
            onBackClick = { navigateToNps(this) },
            onCloseClick = { navigateToNps(this) },
            content = { renderContent(this) }
        )
        // Tracked only on the path where a preference id was present.
        viewModel.trackScreen()
    }

    companion object {
        private fun createPresenter(activity: MercadopagoPaymentSuccessActivity): MercadopagoPaymentSuccessViewModel =
            MercadopagoPaymentSuccessViewModel(
                model = PaymentService(),
                interactor = MercadoPagoPaymentScreen(activity.getString(StringResourceIds.mercadopagoSuccessScreenName))
            )

        private val preferenceIdKey =
            MercadopagoPaymentSuccessActivity::class.qualifiedName + ".preferenceId"

        /**
         * The service type and transaction id are read from the view model at click time, so they
         * hold whatever it has set by then.
         */
        private fun navigateToNps(activity: MercadopagoPaymentSuccessActivity) {
            val pririmexWrapper = PririmexWrapper(
                businessUnit = activity.viewModel.serviceType.jsonProperty,
                surveyInterceptId = "nps_home_and_benefits",
                transactionId = activity.viewModel.transactionId,
            )

            activity.goHome(
                clearBackStack = true,
                pririmexWrapper = pririmexWrapper
            )
            // Finished after goHome so this result screen does not stay behind the home screen.
            activity.finish()
        }

        @Composable
        private fun renderContent(activity: MercadopagoPaymentSuccessActivity) {
            // The screen reads state.value each time it composes, and the different-amount banner
            // hands its text to submitDescription.
            val modifier = Modifier.padding(horizontal = 16.dp).fillMaxSize()
            MercadopagoPaymentSuccessScreen(
                modifier = modifier,
                stateView = activity.viewModel.state.value,
                onBasicActions = { activity.handleAction(it) },
                showBannerByDifferentAmount = { activity.viewModel.submitDescription(it) }
            )
        }

        fun createIntent(context: Context, preferenceId: String): Intent =
            Intent(context, MercadopagoPaymentSuccessActivity::class.java).apply {
                // preferenceIdKey is private, so this factory is the only shown way to build an
                // intent that onSessionSuccess accepts.
                putExtra(preferenceIdKey, preferenceId)
            }
    }
}
