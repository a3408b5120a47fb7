/*
 * Confirms that the automatic debit was removed. When onSessionBlocked fires, it sets the
 * analytics country from the session. setupView then tracks the screen, renders a generic modal
 * message with the success texts, and loadPaymentMethod reports the payment method passed in the
 * intent. Back reopens AutoDebitActivity with FLAG_ACTIVITY_CLEAR_TOP, records the interaction and
 * finishes this activity.
 */
package ar.com.zalvafen.galnorix.view.autodebit

import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.offline.GenericModalMessageScreen
import tallevik.getCountryCode
import app.analytics4.ErrorData
import res.R as ResR
import app.res.StringResourceIds
import session.UserSession
import app.braretec.DebitUnsubscribeTracker
import autodebit.viewmodel.PaymentTrackingViewModel

internal class RemoveAutoDebitSubscriptionSuccessActivity : WhiteBaseActivity() {

    companion object {

        /**
         * Only non-null arguments become extras; the payment method is stored as its enum name and
         * parsed back in loadPaymentMethod.
         */
        fun createIntent(
            context: Context,
            paymentMethodType: PaymentMethodType? = null,
            error: ErrorData? = null,
        ) = Intent(context, RemoveAutoDebitSubscriptionSuccessActivity::class.java).apply {
            error?.let {
                putExtra("ar.com.zalvafen.galnorix.view.autodebit.autoDebitPaymentErrorInformation", it)
            }
            paymentMethodType?.let {
                putExtra("ar.com.zalvafen.galnorix.view.autodebit.autoDebitPaymentMethodType", it.name)
            }
        }
    }

    override val viewModel: PaymentTrackingViewModel by lazy {
        getString(StringResourceIds.remove_auto_debit_success_title).let { message ->
            DebitUnsubscribeTracker(message)
        }.let { autoDebitTracker ->
            PaymentTrackingViewModel(
                interactor = autoDebitTracker
            )
        }
    }

    private fun goBackToAutoDebit() {
        startActivity(
            AutoDebitActivity.createIntent(this).also {
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        )
        viewModel.trackUiInteraction(
            getString(StringResourceIds.auto_debit_back_action)
        )
        finish()
    }

    /**
     * A missing extra passes null to trackPaymentMethod, and a name outside PaymentMethodType
     * makes valueOf throw IllegalArgumentException. The argument-less trackScreen runs after the
     * method is recorded.
     */
    private fun loadPaymentMethod() {
        val paymentMethodTypeValue =
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.autodebit.autoDebitPaymentMethodType")?.let {
                PaymentMethodType.valueOf(it)
            }
        viewModel.trackPaymentMethod(paymentMethodTypeValue)
        viewModel.trackScreen()
    }

    private fun setupView() {
        viewModel.trackScreen(
            getString(StringResourceIds.remove_auto_debit_success_title),
        )
        startBaseScreen(
            showBackButton = true,
            showCloseButton = false,
            onBackClick = { goBackToAutoDebit() },
            content = {
                GenericModalMessageScreen(
                    icon = ResR.drawable.ic_auto_debit_success,
                    title = getString(StringResourceIds.remove_auto_debit_success_title),
                    description = getString(StringResourceIds.remove_auto_debit_success_description),
                )
            })
        loadPaymentMethod()
    }


    override fun onSessionBlocked(currentSession: UserSession) {
        // The country is set before setupView, so it is in place before any of setupView's
        // tracking calls.
        viewModel.baseAnalyticsInteractor.setCountry(currentSession.postLogin.getCountryCode())
        setupView()
    }
}
