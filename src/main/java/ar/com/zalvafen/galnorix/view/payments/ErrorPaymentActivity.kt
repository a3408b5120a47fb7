/*
 * Shows a failed-payment screen and reports the user's choice to the activity that launched it.
 * createIntent packs the card brand, last digits, error code, message and optional analytics flow,
 * sub-flow and section. onSessionSuccess reads these back, configures the analytics view model,
 * and renders ErrorPaymentScreen with content from getRechargeError. handleErrorResult turns
 * screen events into results: back and retry finish with code 2 and different error code extras,
 * close finishes with 3, and a screen view only records analytics. The base activity's back action
 * leaves for the main screen without setting any result.
 */
package ar.com.zalvafen.galnorix.view.payments

import app.billpayment.screens.PaymentErrorScreen
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.model.getRechargeError
import app.viewmodel.payments.PaymentAnalyticsViewModel
import payments2.ErrorPaymentScreen
import payments2.ScreenEvent
import app.res.StringResourceIds
import session.UserSession
import app.viewmodel.BaseViewModelFactory

class ErrorPaymentActivity : WhiteBaseActivity() {

    companion object {
        fun createIntent(
            context: Context,
            cardBrand: String,
            cardLastNumbers: String,
            errorCode: Int?,
            errorMessage: String?,
            flow: String? = null,
            subFlow: String? = null,
            section: String? = null
        ): Intent {
            return Intent(context, ErrorPaymentActivity::class.java).apply {
                // A null error code is stored as a null value, so getIntExtra later returns its
                // default of 0.
                putExtra(errorCodeKey(), errorCode)
                putExtra(EXTRA_ERROR_MESSAGE, errorMessage)
                putExtra(cardBrandKey(), cardBrand)
                putExtra(cardLastNumbersKey(), cardLastNumbers)
                putExtra(EXTRA_FLOW, flow)
                putExtra(EXTRA_SUB_FLOW, subFlow)
                putExtra(EXTRA_SECTION, section)
            }
        }

        /**
         * Public so callers can read the result's extra. handleErrorResult writes its codes under
         * this same key.
         */
        val EXTRA_ERROR_CODE =
            "${ErrorPaymentActivity::class.qualifiedName}.errorCode"

        fun errorCodeKey() = EXTRA_ERROR_CODE

        private val EXTRA_CARD_BRAND =
            "${ErrorPaymentActivity::class.qualifiedName}.cardBrand"

        fun cardBrandKey() = EXTRA_CARD_BRAND

        private val EXTRA_CARD_LAST_NUMBERS =
            "${ErrorPaymentActivity::class.qualifiedName}.cardLastNumbers"

        fun cardLastNumbersKey() = EXTRA_CARD_LAST_NUMBERS

        private val EXTRA_ERROR_MESSAGE =
            "${ErrorPaymentActivity::class.qualifiedName}.errorMessage"

        private val EXTRA_SUB_FLOW =
            "${ErrorPaymentActivity::class.qualifiedName}.subFlow"

        private val EXTRA_FLOW =
            "${ErrorPaymentActivity::class.qualifiedName}.flow"

        private val EXTRA_SECTION =
            "${ErrorPaymentActivity::class.qualifiedName}.section"

        /**
         * BaseViewModelFactory invokes the creator only when the provider holds no instance for
         * this activity.
         */
        private fun createViewModel(activity: ErrorPaymentActivity): PaymentAnalyticsViewModel {

            val creator: () -> PaymentAnalyticsViewModel = { buildViewModel() }
            val factory = BaseViewModelFactory(creator)

            return ViewModelProvider(activity, factory)[PaymentAnalyticsViewModel::class.java]
        }

        private fun buildViewModel() =
            PaymentAnalyticsViewModel(
                PaymentErrorScreen(
                    ""
                )
            )

        /**
         * Declared in the companion so it can use the private extra keys. It records the message
         * and the home event, then opens the main screen and finishes without setResult. The
         * caller thus receives RESULT_CANCELED, which ConfirmPaymentActivity forwards rather than
         * treating as success.
         */
        private fun ErrorPaymentActivity.navigateHome() {
            viewModel.apply {
                setMessage(intent.getStringExtra(EXTRA_ERROR_MESSAGE))
                trackUiInteraction(getString(StringResourceIds.error_payment_home_event))
            }
            startActivity(MainActivity.buildIntent(this))
            finish()
        }

    }


    /**
     * Created on first access of viewModel, after the activity has a context.
     */
    private val paymentAnalyticsViewModel by lazy { createViewModel(this) }

    override val backAction: () -> Unit = { navigateHome() }

    override val viewModel get() = paymentAnalyticsViewModel

    override fun onSessionSuccess(currentSession: UserSession) {

        val bannerTitle = intent?.getStringExtra(EXTRA_CARD_BRAND)
        val cardNumber = intent?.getStringExtra(EXTRA_CARD_LAST_NUMBERS)
        // getIntExtra cannot return null, so the generic error is shown only when the intent
        // itself is null. A missing code reads as 0.
        val errorCode = intent?.getIntExtra(EXTRA_ERROR_CODE, 0) ?: return loadGenericError()

        with(viewModel) {
            // The flow is set even when null. Sub-flow and section are applied only when present.
            setFlow(intent?.getStringExtra(EXTRA_FLOW))

            intent?.getStringExtra(EXTRA_SUB_FLOW)?.let { trackSubFlow(it) }

            intent?.getStringExtra(EXTRA_SECTION)?.let { interactor.setSection(it) }

        }

        // No back button is shown. A back click is routed through the dispatcher, which reaches
        // backAction and navigateHome.
        startBaseScreen(
            showBackButton = false,
            onBackClick = { onBackPressedDispatcher.onBackPressed() },
            content = {
                val errorMessage = getRechargeError(
                    errorCode = errorCode,
                    cardName = bannerTitle,
                    lastDigits = cardNumber
                )

                ErrorPaymentScreen(
                    errorContent = errorMessage,
                    onAction = ::handleErrorResult
                )
            }
        )
    }

    /**
     * Each user choice records the stored message and a tracking event before finishing. The
     * result code then tells the caller which choice was made.
     */
    fun handleErrorResult(screenEvent: ScreenEvent) {

        when (screenEvent) {
            ScreenEvent.OnBackPressed -> {
                viewModel.apply {
                    setMessage(intent.getStringExtra(EXTRA_ERROR_MESSAGE))
                    trackUiInteraction(getString(StringResourceIds.error_payment_back_event))
                }
                val intent = Intent()
                // Back and retry share result code 2 and differ only in this extra, 452 for back
                // and 451 for retry.
                intent.putExtra(EXTRA_ERROR_CODE, 452)
                setResult(2, intent)
                finish()
            }

            ScreenEvent.OnRetryAction -> {
                viewModel.apply {
                    setMessage(intent.getStringExtra(EXTRA_ERROR_MESSAGE))
                    trackUiInteraction(getString(StringResourceIds.error_payment_retry_event))
                }
                val intent = Intent()
                intent.putExtra(EXTRA_ERROR_CODE, 451)
                setResult(2, intent)
                finish()
            }

            ScreenEvent.OnCloseAction -> {
                viewModel.apply {
                    setMessage(intent.getStringExtra(EXTRA_ERROR_MESSAGE))
                    trackUiInteraction(getString(StringResourceIds.error_payment_close_event))
                }
                // Close finishes with code 3 and no data intent.
                setResult(3)
                finish()
            }

            is ScreenEvent.OnScreenView -> {
                with(viewModel) {
                    trackScreen(screenEvent.title)

                    // getIntent() is the same launching intent that intent refers to.
                    val bannerTitle = getIntent()?.getStringExtra(EXTRA_CARD_BRAND)

                    // The error code is fixed while the detail comes from the screen event. A
                    // missing message becomes an empty string. bankingEntity gets a readable label
                    // only for one specific brand value and "undefined" for every other brand.
                    trackError(
                        screenName = screenEvent.title,
                        message = intent.getStringExtra(EXTRA_ERROR_MESSAGE) ?: "",
                        errorCode = 209,
                        detalleCodigoError = screenEvent.errorCode,
                        errorCodeMessage = intent.getStringExtra(EXTRA_ERROR_MESSAGE) ?: "",
                        paymentMethod = "CARD_METHOD",
                        bankingEntity =
                            if (bannerTitle == "PERSONAL_PAY") "Personal Pay"
                            else "undefined"
                    )
                }
            }
        }

    }


}
