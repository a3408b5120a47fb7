/*
 * Shows the result of a Personal Pay redirect payment once a user session is available.
 * createIntent packs the payment preferences as a Parcelable and the transaction id as a string.
 * onSessionSuccess reads both back; when both are present it hands them to bindPaymentResult
 * before drawing the screen, and otherwise it shows the generic error. bindPaymentResult chooses
 * the flow and screen name from the payment state and amounts, then passes the result to
 * PaymentResultViewModel.
 */
package ar.com.zalvafen.galnorix.view.payments.ppay

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.api.model.PaymentStatus
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import payments2.PaymentPreferences as PersonalPayPaymentPreference
import app.pririmex.PririmexWrapper
import res.R
import session.UserSession
import app.payments.ppay.RedirectPersonalPaySuccessStartScreen
import app.viewmodel.payments.PaymentResultViewModel

@AndroidEntryPoint
class RedirectPersonalPaySuccessActivity : Hilt_RedirectPersonalPaySuccessActivity() {

    override val viewModel: PaymentResultViewModel by viewModels()

    companion object {
        // Keys are the class's qualified name plus a suffix and must match the reads in
        // onSessionSuccess.
        private val personalPayPaymentPreferenceExtra =
            RedirectPersonalPaySuccessActivity::class.qualifiedName +
                    ".personalPayPaymentPreference"
        private val transactionIdExtra =
            RedirectPersonalPaySuccessActivity::class.qualifiedName + ".transactionId"
        fun createIntent(
            context: Context,
            personalPayPaymentPreference: PersonalPayPaymentPreference,
            transactionId: String,
        ) =
            Intent(context, RedirectPersonalPaySuccessActivity::class.java).also {
                it.putExtra(personalPayPaymentPreferenceExtra, personalPayPaymentPreference)
                it.putExtra(transactionIdExtra, transactionId)
            }
    }


    override fun onSessionSuccess(currentSession: UserSession) {

        @Suppress(
            "UNCHECKED_CAST", "DEPRECATION",
            "DEPRECATED_IDENTITY_EQUALS"
        )
        // Above TIRAMISU the typed getParcelableExtra is used. Older levels fall back to the
        // untyped call and an as? cast, so an extra of the wrong type yields null instead of
        // throwing.
        val personalPayPaymentPreference =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(
                    personalPayPaymentPreferenceExtra,
                    PersonalPayPaymentPreference::class.java
                )
            else
                intent.getParcelableExtra<Parcelable>(
                    personalPayPaymentPreferenceExtra,
                ) as? PersonalPayPaymentPreference


        val transactionId = intent.getStringExtra(transactionIdExtra)
        // If either extra is missing or unreadable, the user gets the generic error instead of the
        // result screen.
        if (personalPayPaymentPreference !== null && transactionId !== null) {
            // Flow, screen name and payment result are set on the view model before the screen
            // content is drawn.
            bindPaymentResult(personalPayPaymentPreference, transactionId)
            startBaseScreen(
                showTopBar = false,
                onCloseClick = { goHome(clearBackStack = true) },
                onBackClick = { goHome(clearBackStack = true) },
                content = {
                    RedirectPersonalPaySuccessStartScreen(
                        personalPayResponse = personalPayPaymentPreference,
                        closeAction = {
                            viewModel.trackCloseAction()
                            // Home opens with the satisfaction survey of this payment.
                            goHome(
                                clearBackStack = true,
                                pririmexWrapper = PririmexWrapper(
                                    surveyInterceptId = "nps_home_and_benefits",
                                    screen = personalPayPaymentPreference.flow,
                                    transactionId = transactionId
                                )
                            )
                            finish()
                        },
                        trackBannerImpressionAction = { viewModel.setProcessing(it) })
                    viewModel.trackScreen()
                },
            )
        } else {
            loadGenericError()
        }
    }


    private fun bindPaymentResult(
        personalPayPaymentPreference: PersonalPayPaymentPreference,
        transactionId: String,
    ) {
        // Only SUCCESS sets a flow. Any other state keeps whatever flow the view model already
        // holds and uses the failed screen name.
        val screenNameRes = if (personalPayPaymentPreference.paymentState == PaymentStatus.SUCCESS) {
            // Only paying exactly originalDebt counts as a total payment; for example, amountToPay
            // 500 against originalDebt 800 is a partial payment.
            val flowRes = if (personalPayPaymentPreference.amountToPay == personalPayPaymentPreference.originalDebt) {
                R.string.res_str_flow_pay_rapi_pagos_total_payment
            } else {
                R.string.res_str_flow_pay_rapi_pagos_partial_payment
            }
            viewModel.setFlow(getString(flowRes))
            R.string.res_str_screen_name_redirect_personal_pay_success
        } else {
            R.string.res_str_screen_name_personal_pay_payment_failed
        }
        viewModel.setScreenName(getString(screenNameRes))
        // onPaymentResult runs for success and failure alike, after the flow and screen name are
        // set.
        viewModel.onPaymentResult(
            transactionId = transactionId,
            preferences = personalPayPaymentPreference
        )
    }

}
