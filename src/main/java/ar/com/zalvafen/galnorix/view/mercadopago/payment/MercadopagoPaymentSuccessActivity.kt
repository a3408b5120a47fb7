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
import mercadopago.MercadopagoPaymentSuccessScreen
import payment.service.PaymentService as PaymentRemoteDataSource
import app.payment3.PaymentService
import app.pririmex.PririmexWrapper
import app.res.StringResourceIds
import app.billpayment.screens.MercadoPagoPaymentScreen
import session.UserSession
import app.viewmodel.payments.MercadopagoPaymentSuccessViewModel

@AndroidEntryPoint
class MercadopagoPaymentSuccessActivity : Hilt_MercadopagoPaymentSuccessActivity() {
    override val viewModel2: MercadopagoPaymentSuccessViewModel by lazy { createPresenter(this) }

    override fun onSessionSuccess(currentSession: UserSession) {
        // The preference id is the only required extra; without it the view model is never
        // initialized and a generic error is shown instead.
        val preferenceId = intent?.getStringExtra(preferenceIdKey)
        if (preferenceId != null) {
            viewModel2.initialize(
                preferenceId, currentSession.user.lineNumber,
                currentSession.user.lineType,
                currentSession.user.customerId,
                currentSession.country.getCountryCode()
            )
            // Data is requested before the screen is built, so the first render sees whatever
            // initial state the view model holds.
            viewModel2.getPreferenceData()
            initView()
        } else {
            loadGenericError()
        }
    }

    private fun initView() {
        startBaseScreen(
            showBackButton = false,
            onBack = { navigateToNps(this) },
            content = { renderContent(this) }
        )
        viewModel2.trackScreen()
    }

    companion object {
        private fun createPresenter(activity: MercadopagoPaymentSuccessActivity): MercadopagoPaymentSuccessViewModel =
            MercadopagoPaymentSuccessViewModel(
                model = PaymentService(PaymentRemoteDataSource()),
                interactor = MercadoPagoPaymentScreen(activity.getString(StringResourceIds.mercadopagoSuccessScreenName))
            )

        /**
         * Prefixing the key with the class name keeps it from clashing with extras other screens
         * put on the same intent.
         */
        private val preferenceIdKey =
            MercadopagoPaymentSuccessActivity::class.qualifiedName + ".preferenceId"

        private fun navigateToNps(activity: MercadopagoPaymentSuccessActivity) {
            // The origin value and the view model's ids are handed to the wrapper so goToHome
            // receives the survey context with the navigation.
            val pririmexWrapper = PririmexWrapper(
                serviceType = activity.viewModel2.serviceType,
                accountId = activity.viewModel2.accountId,
                origin = "nps_home_and_benefits",
                transactionId = activity.viewModel2.transactionId,
            )

            // The back stack is cleared so the user cannot return to the payment flow from home.
            activity.goToHome(
                pririmexWrapper = pririmexWrapper,
                clearStack = true
            )
            activity.finish()
        }

        @Composable
        private fun renderContent(activity: MercadopagoPaymentSuccessActivity) {
            val modifier = Modifier.padding(horizontal = 16.dp).fillMaxSize()
            MercadopagoPaymentSuccessScreen(
                modifier = modifier,
                state = activity.viewModel2.state.value,
                onActionClick = { activity.handleAction(it) },
                onSubmitDescription = { activity.viewModel2.submitDescription(it) }
            )
        }

        fun createIntent(context: Context, preferenceId: String): Intent =
            Intent(context, MercadopagoPaymentSuccessActivity::class.java).apply {
                putExtra(preferenceIdKey, preferenceId)
            }
    }
}
