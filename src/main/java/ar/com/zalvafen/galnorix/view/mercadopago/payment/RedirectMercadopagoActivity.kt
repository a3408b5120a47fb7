/*
 * Acts as a loader that creates a Mercado Pago payment preference and sends the user to its page.
 * It needs two BigDecimal amounts from the intent and the session's account integration id. If any
 * is missing, a generic error loads. Otherwise the view model is initialized, the preference is
 * posted, and the content follows the view model state. It shows a loader while loading, opens the
 * preference URL on success, and opens the error payment activity for any other state. It finishes
 * itself in both of those last two cases.
 */
package ar.com.zalvafen.galnorix.view.mercadopago.payment

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.Composable
import app.viewmodel.BasicLoading
import app.viewmodel.BasicSuccessResponse
import dagger.hilt.android.AndroidEntryPoint
import app.ui.loader.LoaderScreen
import app.mercadopago.MercadoPagoLoaderUiState
import payment.service.PaymentService as PaymentRemoteDataSource
import app.payment3.PaymentService
import app.billpayment.screens.MercadoPagoScreen
import session.UserSession
import app.viewmodel.payments.MercadoPagoLoaderViewModel
import java.math.BigDecimal

@AndroidEntryPoint
class RedirectMercadopagoActivity : Hilt_RedirectMercadopagoActivity() {
    /**
     * The overridden viewModel only delegates here, while renderContent uses this property for the
     * concrete type and its _state.
     */
    val viewModel2: MercadoPagoLoaderViewModel by lazy { createPresenter() }

    override val viewModel get() = viewModel2

    override fun onSessionSuccess(currentSession: UserSession) {
        // A let whose block returns Unit is non-null, so each elvis runs loadGenericError only
        // when its value is null. Those values are the due amount, the amount to pay and the
        // account integration id.
        when {
            // The test is strictly greater than TIRAMISU, so on that level and below the untyped
            // overload with a safe cast is used, and a value of another type becomes null.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
                "ar.com.zalvafen.galnorix.view.payments.mercadopago.RedirectMercadopagoActivity.dueAmount",
                BigDecimal::class.java
            )
            else -> intent.getSerializableExtra(
                "ar.com.zalvafen.galnorix.view.payments.mercadopago.RedirectMercadopagoActivity.dueAmount"
            ) as? BigDecimal
        }?.let { dueAmount ->
            when {
                // This key starts with a quote character, matching the one createIntent writes.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
                    "\"ar.com.zalvafen.galnorix.view.payments.mercadopago.RedirectMercadopagoActivity.amountToPay",
                    BigDecimal::class.java
                )
                else -> intent.getSerializableExtra(
                    "\"ar.com.zalvafen.galnorix.view.payments.mercadopago.RedirectMercadopagoActivity.amountToPay"
                ) as? BigDecimal
            }?.let { amountToPay ->
                currentSession.serviceInfo.accountIntegrationId?.let { accountId ->
                    viewModel2.initialize(
                        accountId, currentSession.serviceInfo.alias, currentSession.serviceInfo.serviceId,
                        currentSession.serviceInfo.type.jsonProperty,
                        dueAmount,
                        amountToPay
                    )
                    // Called after initialize, which supplies the account, service and both
                    // amounts the preference is built from.
                    viewModel2.postPreferenceMP()
                    initView()
                } ?: loadGenericError()
            } ?: loadGenericError()
        } ?: loadGenericError()
    }

    private fun initView() {
        startBaseScreen(content = { renderContent(this) })
    }

    companion object {
        private fun createPresenter(): MercadoPagoLoaderViewModel =
            MercadoPagoLoaderViewModel(
                model = PaymentService(PaymentRemoteDataSource()),
                interactor = MercadoPagoScreen()
            )

        @Composable
        private fun renderContent(activity: RedirectMercadopagoActivity) {
            // Every state other than loading and success, including any error state, goes to the
            // else branch.
            when (val state = activity.viewModel2._state.value) {
                is BasicLoading<*> -> LoaderScreen()
                is BasicSuccessResponse<*> -> {
                    // This runs from within composition, so it fires whenever this branch is
                    // composed.
                    activity.viewModel2.trackScreen()
                    // The cast throws ClassCastException if the success body is of any other type.
                    val body = state.body as MercadoPagoLoaderUiState
                    val url = body.content.preferenceUrl
                    // A page that cannot be opened leads to the error screen, not back to this
                    // activity, which is finished right after.
                    activity.openUrl(url, onFailure = { openErrorScreen(activity) })
                    activity.finish()
                }
                else -> {
                    // The error activity gets no screen name, so it falls back to its resource
                    // name.
                    activity.startActivity(MercadopagoErrorPaymentActivity.createIntent(activity))
                    activity.finish()
                }
            }
        }

        private fun openErrorScreen(activity: RedirectMercadopagoActivity) {
            // This does not finish the activity, since the success branch calls finish right after
            // openUrl.
            activity.startActivity(MercadopagoErrorPaymentActivity.createIntent(activity))
        }

        // The amount key starts with a quote character; onSessionSuccess reads the same key.
        fun createIntent(context: Context, dueAmount: BigDecimal, amountToPay: BigDecimal) =
            Intent(context, RedirectMercadopagoActivity::class.java).apply {
                // BigDecimal is Serializable, so both amounts are stored as serializable extras
                // under the keys onSessionSuccess reads.
                putExtra(
                    "ar.com.zalvafen.galnorix.view.payments.mercadopago.RedirectMercadopagoActivity.dueAmount",
                    dueAmount
                )
                putExtra(
                    "\"ar.com.zalvafen.galnorix.view.payments.mercadopago.RedirectMercadopagoActivity.amountToPay",
                    amountToPay
                )
            }
    }
}
