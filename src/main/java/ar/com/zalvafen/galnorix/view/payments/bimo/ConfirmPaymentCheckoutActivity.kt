/*
 * Shows the checkout confirmation for a card payment described by a PaymentDataConfirm passed in
 * the intent. onSessionBlocked reads that parcel and renders either ConfirmPaymentCheckoutScreen
 * or a generic error, and the screen reports user actions back through handleResult. Confirming
 * sets the continue text and starts LoaderPaymentCheckoutActivity with data the view model
 * rebuilds from the dollar choice and the save-card flag; the checkbox toggles dollar selection,
 * and cancel closes this screen. The DollarPaymentConfirmViewModel is created lazily and records a
 * tracking event once the screen is shown.
 */
package ar.com.zalvafen.galnorix.view.payments.bimo

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm
import ui.payment.checkout.ConfirmPaymentCheckoutScreen
import app.creditcard.CreditCardBrands
import app.payments.confirm.DollarPaymentConfirmViewModel
import app.payment.screen.PaymentSaveCardScreen
import app.res.StringResourceIds
import app.model.ServiceInfo
import session.UserSession
import app.viewmodel.BaseViewModelFactory2

class ConfirmPaymentCheckoutActivity : LightBaseActivity() {

    override val viewModel by lazy { createViewModel(this@ConfirmPaymentCheckoutActivity) }
    /**
     * Only forwards to viewModel; the rest of the class reads the view model through this name.
     */
    val viewModel3 get() = viewModel

    private fun showContent( serviceInfo: ServiceInfo, confirm: PaymentDataConfirm) {
        startBaseScreenContent {
            // The payment method label formats cardHolderMessage with the localized brand name and
            // the number shortened by truncateCardNumber; a null card number is passed as an empty
            // string.
            ConfirmPaymentCheckoutScreen(
                serviceType = serviceInfo.type,
                userPaymentData = confirm,
                paymentMethod = getString(
                        StringResourceIds.cardHolderMessage,
                        getString(CreditCardBrands.getBrandNameRes(confirm.cardBrand)),
                        CreditCardBrands.truncateCardNumber(
                            confirm.cardBrand,
                            confirm.dataForPayment.card.number ?: ""
                        )
                    ),
                confirmPaymentActions = { handleResult(it, confirm) }
            )
        }
        // Tracked after the content is set, with whether dollar payment is already selected in the
        // incoming data.
        viewModel3.trackConfirmScreen(confirm.isDollarSelected)

    }

    /**
     * Confirm does not finish this activity, so it stays below the loader; cancel sets the cancel
     * text and then finishes it.
     */
    fun handleResult(
        state: PaymentAction,
        confirm: PaymentDataConfirm
    ) {
        when (state) {
            is PaymentAction.OnConfirmButtonAction -> {
                viewModel3.setContinueText(getString(StringResourceIds.continueText))
                // The loader receives the object returned by applyDollarConversion, built from
                // confirm and this action's save-card flag, not the original confirm.
                val nextActivity = LoaderPaymentCheckoutActivity.createIntent(
                    this,
                    viewModel3.applyDollarConversion(confirm, state.hasToSaveCard)
                )
                startActivity(nextActivity)
            }
            is PaymentAction.OnCheckBoxClicked -> viewModel3.setDollarSelected(state.isChecked)
            PaymentAction.OnCancelButtonAction -> {
                viewModel3.setContinueText(getString(StringResourceIds.cancelText))
                finish()
            }

        }
    }

    /**
     * Renders only when the extra holds a PaymentDataConfirm; a missing extra or one of another
     * type shows the generic error.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        // The typed overload is only used above Android 13
        val creditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_CREDIT_CARD, PaymentDataConfirm::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_CREDIT_CARD) as? PaymentDataConfirm
        }
        if (creditCard != null) {
            showContent(currentSession.serviceInfo, creditCard)
        } else {
            showGenericError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        secureWindow()
    }

    companion object {
        private val EXTRA_CREDIT_CARD: String =
            "${ConfirmPaymentCheckoutActivity::class.qualifiedName}.creditCard"

        /**
         * Public accessor, so createIntent writes the same key that onSessionBlocked reads.
         */
        val extraKey
            get() = EXTRA_CREDIT_CARD

        /**
         * Gives the view model a PaymentSaveCardScreen named from the confirm-screen string; the
         * factory runs it only when no instance is stored yet.
         */
        internal fun createViewModelFactory(activity: ConfirmPaymentCheckoutActivity): DollarPaymentConfirmViewModel {
            val screen = PaymentSaveCardScreen( activity.getString(StringResourceIds.confirmPaymentScreenName) )
            return DollarPaymentConfirmViewModel( interactor = screen )
        }

        private fun createViewModel(activity: ConfirmPaymentCheckoutActivity): DollarPaymentConfirmViewModel {
            val factory = BaseViewModelFactory2 {
                createViewModelFactory(activity)
            }
            return ViewModelProvider(activity, factory).get(DollarPaymentConfirmViewModel::class.java)
        }

        fun createIntent(
            context: Context,
            paymentDataConfirm: PaymentDataConfirm
        ): Intent {
            return Intent(context, ConfirmPaymentCheckoutActivity::class.java).apply {
                putExtra(extraKey, paymentDataConfirm)
            }
        }
    }

}
