/*
 * Shows a recovery screen after a MercadoPago recharge fails and sends the user back into a
 * payment flow. buildIntent packs a preference id and an error code; setupView reads them and
 * either reports a missing preference or stores the id and runs init. init follows the recharge
 * fetch, checks the preference with the MercadoPago service and, when the status is a
 * PreferenceError, asks the view model for a card recharge option. The composable Error draws
 * whatever error state the view model holds. The retry, other-method and back actions open a
 * payment activity built from view model data and then close this one.
 */
package ar.com.zalvafen.galnorix.view.recharge.mercadopago

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.PaymentOptionType
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption
import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity
import ar.com.zalvafen.galnorix.view.recharge.RtdRechargePaymentActivity
import commons.view.components.LoaderComponent as LoadingIndicator
import errors.RechargeErrorType
import kotlinx.coroutines.launch
import network.ApiClient
import preference.PreferenceError
import repository.RechargeRepository
import resources.R
import screens.ErrorScreen
import session.Session
import state.Loading
import state.Success
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import text.ResourceText
import viewmodel.RechargeMPErrorViewModel

/** A flow to recover from MercadoPago errors to proceed with the recharge */
class RechargeMPErrorActivity : WhiteBaseActivity() {

    /**
     * Created lazily on first access. ViewModelProvider calls the factory only when no instance
     * exists yet for this activity, so the view model outlives configuration changes. The DAO may
     * be null when getInstance returns null.
     */
    override val mainViewModel: RechargeMPErrorViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                RechargeMPErrorViewModel(
                    RechargeRepository(
                        TelecomDatabase.getInstance(this)?.rechargeDao(),
                        ApiClient(),
                    ),
                    ResourceText(
                        getString(R.string.recharge_resource_text),
                    ),
                )
            },
        )[RechargeMPErrorViewModel::class.java]
    }

    override fun onSessionUpdated(currentSession: Session) {
    }

    /**
     * onBack runs before the branch. When a credit option exists, the user goes to the credit
     * payment screen instead of just leaving.
     */
    override fun onBackPressed() {
        mainViewModel.onBack()
        if (mainViewModel.hasCreditOption()) {
            startCreditRechargePayment()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }

    @Composable
    private fun Error() {
        // remember keeps the same state object across recompositions. Reading it through `by`
        // makes the when run again whenever the error type changes.
        val errorType by remember { mainViewModel.errorState() }
        when (errorType) {
            RechargeErrorType.MP_COULD_NOT_RECHARGE -> {
                ErrorScreen(
                    showActions = true,
                    title = R.string.mp_recharge_error_title,
                    message = R.string.mp_recharge_error_message,
                    icon = R.drawable.ic_recharge_error,
                    onRetry = { startRechargePayment(PaymentOptionType.MERCADO_PAGO) },
                    onAnother = { startRechargePayment() },
                    onBack = { finish() },
                )
                // This runs during composition, so the message is set again on every recomposition
                // of this branch.
                mainViewModel.setMessage(getString(R.string.mp_recharge_error_message))
            }
            RechargeErrorType.MP_COULD_NOT_OPEN_THE_APP -> {
                ErrorScreen(onBack = { finish() })
                mainViewModel.setMessage(getString(R.string.mp_open_app_error_message))
            }
            // Error types with no branch here draw nothing.
            RechargeErrorType.LOADING -> LoadingIndicator()
            else -> {}
        }
    }

    /**
     * Reads the error code and the [PREFERENCE_ID_KEY] extra. With a preference id, the recharge is
     * fetched to try to recover from the error; without one, the error is shown.
     */
    private fun setupView() {
        // A missing extra reads as 1, the same as an explicit code of 1. Both take the
        // missing-preference path, and the preference id is never read.
        val errorCode = intent.getIntExtra(ERROR_CODE_KEY, 1)

        if (errorCode == 1) {
            mainViewModel.onMissingPreference()
        } else {
            // A null or absent preference id shows the error screen at once, and no fetch is
            // started.
            intent.getStringExtra(PREFERENCE_ID_KEY)?.let {
                mainViewModel.setPreferenceId(it)
                init()
            } ?: mainViewModel.showError()
        }

        setBaseContent(
            showToolbar = false,
            isScrollable = false,
            navigationAction = {
                finish()
            },
        ) {
            Error()
        }

        // The code is stored on every path, after the content has been set.
        mainViewModel.setErrorCode(errorCode)
    }

    private fun init() {
        // The observer is tied to this activity's lifecycle, so it stops delivering once the
        // activity is destroyed.
        mainViewModel.fetchRecharge().observe(this) { rechargeState ->
            when (rechargeState) {
                is Loading -> {
                    if (rechargeState.isLoading) mainViewModel.hideLoading()
                }

                is Success -> {
                    // The service calls run in lifecycleScope, so they are cancelled when the
                    // activity is destroyed.
                    lifecycleScope.launch {
                        if (!repositoryProvider().mercadoPagoService()
                                .isPreferenceValid(mainViewModel.getPreferenceId())
                        ) {
                            mainViewModel.showError()
                            return@launch
                        }

                        val preferenceId =
                            repositoryProvider().mercadoPagoService()
                                .getPreference()?.status

                        // Only a PreferenceError status goes on to the card option lookup. A null
                        // preference, a null status or any other status shows the error.
                        when (preferenceId) {
                            is PreferenceError -> {
                                observeCardRechargeOption(
                                    preferenceId.errorCode,
                                    preferenceId.errorMessage,
                                )
                            }
                            else -> {
                                mainViewModel.showError()
                            }
                        }
                    }
                }
                else -> mainViewModel.showError()
            }
        }
    }

    private fun observeCardRechargeOption(preferenceId: String, platform: String) {
        val rechargeResult = mainViewModel.fetchCardRechargeOption(preferenceId, platform)
        // Every emission calls hideLoading, and any state other than Loading ends in the error
        // screen.
        rechargeResult.observe(this) { rechargeState ->
            mainViewModel.hideLoading()
            when (rechargeState) {
                is Loading -> {
                    if (rechargeState.isLoading) mainViewModel.hideLoading()
                }
                else -> mainViewModel.showError()
            }
        }
    }

    /**
     * A null type opens the payment screen with no method chosen (the "another" action). Retry
     * passes MERCADO_PAGO.
     */
    private fun startRechargePayment(inAppPaymentType: PaymentOptionType? = null) {
        mainViewModel.resetState()
        // This activity finishes even when shouldStartPayment is false, so the user then leaves
        // with no payment screen opened.
        if (mainViewModel.shouldStartPayment()) {
            if (mainViewModel.isRtd()) {
                startActivity(
                    RtdRechargePaymentActivity.buildIntent(
                        this,
                        mainViewModel.getPaymentData(),
                        inAppPaymentType,
                    ),
                )
            } else {
                // Each field is null when the selected option, or the nested value it comes from,
                // is null.
                startActivity(
                    RechargePaymentActivity.buildIntent(
                        this,
                        SelectedCreditRechargeOption(
                            mainViewModel.getCardOption(),
                            mainViewModel.getSelectedOption()?.benefits?.includeLabel,
                            mainViewModel.getSelectedOption()?.duration?.amount,
                            mainViewModel.getSelectedOption()?.creditAmount?.value,
                        ),
                        inAppPaymentType,
                    ),
                )
            }
        }
        finish()
    }

    /**
     * Builds the same option as the non-RTD branch of startRechargePayment. It skips resetState
     * and shouldStartPayment and passes no payment type.
     */
    private fun startCreditRechargePayment() {
        startActivity(
            RechargePaymentActivity.buildIntent(
                this,
                SelectedCreditRechargeOption(
                    mainViewModel.getCardOption(),
                    mainViewModel.getSelectedOption()?.benefits?.includeLabel,
                    mainViewModel.getSelectedOption()?.duration?.amount,
                    mainViewModel.getSelectedOption()?.creditAmount?.value,
                ),
            ),
        )
        finish()
    }

    companion object {
        /**
         * Both keys are prefixed with the full class name, so they cannot clash with other extras
         * in the intent.
         */
        private const val ERROR_CODE_KEY =
            "ar.com.zalvafen.galnorix.view.recharge.mercadopago.RechargeMPErrorActivity.errorCode"
        private const val PREFERENCE_ID_KEY =
            "ar.com.zalvafen.galnorix.view.recharge.mercadopago.RechargeMPErrorActivity.preferenceId"

        /**
         * A null preferenceId is stored as a null extra. getStringExtra then returns null, and
         * setupView shows the error unless errorCode is 1.
         */
        fun buildIntent(context: Context, preferenceId: String?, errorCode: Int): Intent {
            val intent = Intent(context, RechargeMPErrorActivity::class.java)
            intent.putExtra(PREFERENCE_ID_KEY, preferenceId)
            intent.putExtra(ERROR_CODE_KEY, errorCode)
            return intent
        }
    }
}
