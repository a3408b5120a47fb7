/*
 * Runs the card payment handed over by the confirm screen and shows a loader until a result
 * arrives. onSessionBlocked reads the PaymentDataConfirm extra, sets up the
 * LoaderPaymentCheckoutViewModel with the line number, service type and payment request, submits
 * the checkout, and then shows LoaderPaymentCheckoutScreen with the view model state. The screen
 * reports a PaymentResult to handleState, which opens the checkout success screen for success or
 * pending, or a generic error otherwise, and finishes this activity in each of the three cases.
 * The view model is built from a PaymentService, a screen named after the bill payment title and a
 * CountDownTimerController.
 */
package ar.com.zalvafen.galnorix.view.payments.bimo

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.GenericWhiteErrorActivity
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm
import ui.payment.checkout.LoaderPaymentCheckoutScreen
import app.payments.confirm.LoaderPaymentCheckoutViewModel
import screen.PaymentCheckoutScreen
import payment.service.PaymentService
import app.res.StringResourceIds
import session.UserSession
import app.utils2.CountDownTimerController
import app.viewmodel.BaseViewModelFactory2

class LoaderPaymentCheckoutActivity : LightBaseActivity() {

    override val viewModel by lazy { createViewModel(this@LoaderPaymentCheckoutActivity) }
    val viewModel3 get() = viewModel

    private fun showContent(
        currentSession: UserSession,
        confirm: PaymentDataConfirm
    ) {
        // The top bar hides its back button while the payment is in progress.
        showBaseScreen(
            title = getString(StringResourceIds.paymentTitle),
            session = currentSession,
            showBackButton = false
        ) {
            LoaderPaymentCheckoutScreen(
                state = viewModel3.getState(),
                action = { handleState(it, confirm) }
            )
        }
        // Screen tracking runs after the content is set, once per onSessionBlocked call.
        viewModel3.trackScreen()
    }

    fun handleState(
        state: PaymentResult,
        confirm: PaymentDataConfirm
    ) {
        // Pending and success differ only in isPaymentSuccess; both read the transaction id from
        // the view model at the moment the result arrives.
        when (state) {
            PaymentResult.OnPendingPaymentAction -> {
                val nextActivity = PaymentCheckoutSuccessActivity.newIntent(
                    context = this,
                    transactionId = viewModel3.getTransactionId(),
                    paymentData = confirm,
                    isPaymentSuccess = false
                )
                startActivity(nextActivity)
                // Finishing keeps the loader out of the back stack once a result screen is open.
                finish()
            }
            PaymentResult.OnSuccessPaymentAction -> {
                val nextActivity = PaymentCheckoutSuccessActivity.newIntent(
                    context = this,
                    transactionId = viewModel3.getTransactionId(),
                    paymentData = confirm,
                    isPaymentSuccess = true
                )
                startActivity(nextActivity)
                finish()
            }
            PaymentResult.OnErrorPaymentAction -> {
                // The first argument is a fixed literal, not a string resource; the others are the
                // localized title, message and action text.
                startActivity(
                    GenericWhiteErrorActivity.createIntent(
                        this,
                        "pago de factura",
                        getString(StringResourceIds.billPaymentTitle),
                        getString(StringResourceIds.paymentErrorMessage),
                        getString(StringResourceIds.errorActionText)
                    )
                )
                finish()
            }
        }
    }

    /**
     * Because this submits the payment, every call of onSessionBlocked with a valid extra starts
     * another submission.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        // The typed overload is only used above Android 13
        val creditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_CREDIT_CARD, PaymentDataConfirm::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_CREDIT_CARD) as? PaymentDataConfirm
        }
        if (creditCard != null) {
            // initPayment runs before submitPaymentCheckout, so the submission uses the line
            // number, service type and request from this parcel; the content is drawn afterwards
            // from the view model state.
            viewModel3.initPayment(
                serviceId = creditCard.lineNumber,
                serviceType = creditCard.serviceType,
                paymentCheckoutRequest = creditCard.dataForPayment
            )
            viewModel3.submitPaymentCheckout()
            showContent(currentSession = currentSession, confirm = creditCard)
        } else {
            showGenericError()
        }
    }

    companion object {
        private val EXTRA_CREDIT_CARD: String =
            "${LoaderPaymentCheckoutActivity::class.qualifiedName}.creditCard"

        val extraKey
            get() = EXTRA_CREDIT_CARD

        internal fun createViewModelFactory(activity: LoaderPaymentCheckoutActivity): LoaderPaymentCheckoutViewModel {
            return LoaderPaymentCheckoutViewModel(
                PaymentService(),
                PaymentCheckoutScreen(activity.getString(StringResourceIds.billPaymentTitle)),
                CountDownTimerController()
            )
        }

        private fun createViewModel(activity: LoaderPaymentCheckoutActivity): LoaderPaymentCheckoutViewModel {
            val factory = BaseViewModelFactory2 {
                createViewModelFactory(activity)
            }
            // The factory lambda, and with it a new PaymentService and timer, runs only when no
            // LoaderPaymentCheckoutViewModel is stored for this activity.
            return ViewModelProvider(activity, factory).get(LoaderPaymentCheckoutViewModel::class.java)
        }

        /**
         * Written under extraKey, the key onSessionBlocked reads back.
         */
        fun createIntent(
            context: Context,
            paymentDataConfirm: PaymentDataConfirm
        ): Intent {
            return Intent(context, LoaderPaymentCheckoutActivity::class.java).apply {
                putExtra(extraKey, paymentDataConfirm)
            }
        }
    }
}
