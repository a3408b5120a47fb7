/*
 * Shows the error screen after a Mercado Pago recharge fails and offers ways to retry the payment.
 * setupView reads the error code and preference id from the launching intent and sets the view
 * model's error state. The composed content then shows an error screen or a loader, depending on
 * that state. If a preference id is present, init validates it through the session repository and
 * loads the card recharge options. The retry buttons and back press both finish this activity;
 * depending on view model checks, they may first open RtdRechargePaymentActivity or
 * RechargePaymentActivity.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.view.model.PaymentOptionType
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption
import viewmodel.RechargeMPErrorViewModel
import resources.AppIcons
import resources.AppStrings
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import common.LoadingState
import common.SuccessState
import session.SessionState
import mercadopago.MpErrorCode
import kotlinx.coroutines.launch
import remote.RechargeRemoteSource
import components.ErrorScreen
import account.PaymentLink
import providers.StringProvider
import repository.RechargeRepository
import commons.view.components.LoaderComponent as LoadingIndicator

class RechargeMPErrorActivity : WhiteBaseActivity() {

    /**
     * The DAO comes through a safe call on TelecomDatabase.getInstance, so the repository may
     * receive a null DAO.
     */
    override val viewModel: RechargeMPErrorViewModel by lazy {
        ViewModelProvider(this, ErrorViewModelFactory {
            RechargeMPErrorViewModel(
                RechargeRepository(
                    TelecomDatabase.getInstance(this)?.rechargeDao(),
                    RechargeRemoteSource()
                ),
                StringProvider(
                    getString(AppStrings.screen_title_mercadopago)
                )
            )
        })[RechargeMPErrorViewModel::class.java]
    }

    /**
     * Left empty, so a successful session triggers nothing here.
     */
    override fun onSessionSuccess(currentSession: SessionState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }

    fun setupView() {

        // A missing extra defaults to 1, which takes the could-not-open-app branch. For example,
        // code 2 with preference id "p" saves "p" and runs init, while code 2 with no id shows the
        // recharge error.
        val errorCode = intent.getIntExtra(ERROR_CODE, 1)
        when (errorCode) {
            1 -> {viewModel.showOpenAppError()}
            else -> {
                val preferenceId = intent.getStringExtra(PREFERENCE_ID)
                if (preferenceId != null) {
                    viewModel.savePreferenceId(preferenceId)
                    init()
                } else {
                    viewModel.showRechargeError()
                }
            }
        }

        // The content branches on the view model's error state, and any value other than the three
        // listed renders nothing.
        setWhiteContent(
            showHeader = false,
            showCloseButton = false,
            onBackCallback = { finish() },
            viewContent = {
                val errorType = remember { viewModel.getErrorState() }
                when (errorType.value) {
                    MpErrorCode.MP_COULD_NOT_OPEN_THE_APP -> {
                        ErrorScreen(
                            onClickStartButton = {
                                finish()
                            }
                        )
                        // This tracking call sits inside the composable body, so it runs on every
                        // composition of this branch, not just once.
                        viewModel.trackErrorMessage(getString(AppStrings.error_incorrect_data_description))
                    }
                    MpErrorCode.MP_COULD_NOT_RECHARGE -> {
                        // The secondary button retries with MERCADO_PAGO preselected, and the main
                        // action button retries with no option type.
                        ErrorScreen(
                            errorTitle = AppStrings.mercado_pago_main_text_mercado_pago_recharge_error,
                            errorSubtitle = AppStrings.mercado_pago_subtext_error,
                            hasSecondaryButton = true,
                            secondaryButtonIcon = AppIcons.MercadoPagoCreditCard,
                            secondaryButtonAction = {
                                openPayment(PaymentOptionType.MERCADO_PAGO)
                            },
                            actionButtonAction = {
                                openPayment()
                            },
                            onClickStartButton = {
                                finish()
                            }
                        )
                        viewModel.trackErrorMessage(getString(AppStrings.mercado_pago_subtext_error))
                    }
                    MpErrorCode.LOADING -> {
                        LoadingIndicator()
                    }
                }
            }
        )
        // Tracks the raw code, including the default 1 when the intent had none.
        viewModel.trackErrorCode(errorCode)
    }

    // Validates the stored preference, then loads the recharge options for the session's account link.
    fun init() {
        // Observed with this activity as lifecycle owner. On success, the work runs in
        // lifecycleScope and is cancelled along with the activity.
        viewModel.loadRecharge().observe(this) {
            when (it) {
                is SuccessState -> {
                    lifecycleScope.launch {
                        // A false result from the preference check ends in the recharge error.
                        val checkValidation = getAppComponent().sessionRepository()
                            .validatePreference(viewModel.savedPreferenceId())

                        if (checkValidation) {
                            val session = getAppComponent().sessionRepository().getCurrentSession()

                            // Only a PaymentLink continues to the card options; a null session or
                            // any other link type shows the recharge error.
                            when (val accountLink = session?.accountLink) {
                                is PaymentLink -> {
                                    loadCardRecharge(accountLink.accountNumber, accountLink.subscriptorId)
                                }
                                else -> viewModel.showRechargeError()
                            }
                        } else {
                            viewModel.showRechargeError()
                        }
                    }
                }
                is LoadingState -> {
                    // A LoadingState whose isLoading is false changes nothing.
                    if (it.isLoading)
                        viewModel.showLoading()
                }
                else -> { viewModel.showRechargeError() }
            }
        }
    }

    private fun loadCardRecharge(accountNumber: String, subscriptorId: String) {
        viewModel.loadCardRechargeOption(accountNumber, subscriptorId).observe(this) {
            // showLoading runs on every emission before the branch. As a result, a LoadingState
            // with isLoading false leaves the loader up, and every other state ends in the
            // recharge error.
            viewModel.showLoading()
            when (it) {
                is LoadingState -> {
                    if (it.isLoading)
                        viewModel.showLoading()
                }
                else -> { viewModel.showRechargeError() }
            }
        }
    }

    override fun onBackPressed() {
        // The view model is notified before shouldOpenPayment is asked, so that check sees state
        // after the back event.
        viewModel.onBackNavigation()
        if (viewModel.shouldOpenPayment()) {
            openRechargePayment()
        } else {
            finish()
        }
    }

    /**
     * The view model is told about the retry before canRetryPayment is checked. Whatever the
     * answer, the finish at the end closes this screen.
     */
    private fun openPayment(paymentOptionType: PaymentOptionType? = null) {
        viewModel.onRetryPayment()
        if (viewModel.canRetryPayment()) {
            // An RTD recharge goes to RtdRechargePaymentActivity with its own option. Any other
            // recharge goes to RechargePaymentActivity with a SelectedCreditRechargeOption.
            if (viewModel.isRtdRecharge()) {
                val intent = RtdRechargePaymentActivity.createIntent(this, viewModel.getRtdRechargeOption(), paymentOptionType)
                startActivity(intent)
            } else {
                // Each field uses safe calls on the selected option, so a missing selection or
                // missing nested value is passed as null.
                val intent = RechargePaymentActivity.createIntent(
                    this,
                    SelectedCreditRechargeOption(
                            creditAssignPoint = viewModel.getRechargeOption(),
                            labels = viewModel.getSelectedRechargeOption()?.benefits?.includeLabel,
                            validity = viewModel.getSelectedRechargeOption()?.duration?.amount,
                            price = viewModel.getSelectedRechargeOption()?.creditAmount?.value
                    ),
                    paymentOptionType
                )
                startActivity(intent)
            }
        }
        finish()
    }

    /**
     * Used by back navigation. It skips the retry check and passes no payment option type, then
     * closes this screen.
     */
    fun openRechargePayment() {
        val intent = RechargePaymentActivity.createIntent(
            this,
            SelectedCreditRechargeOption(
                creditAssignPoint = viewModel.getRechargeOption(),
                labels = viewModel.getSelectedRechargeOption()?.benefits?.includeLabel,
                validity = viewModel.getSelectedRechargeOption()?.duration?.amount,
                price = viewModel.getSelectedRechargeOption()?.creditAmount?.value
            )
        )
        startActivity(intent)
        finish()
    }

    companion object Launcher {

        /**
         * Extra keys are prefixed with the full class name and are read back in setupView.
         */
        private const val PREFERENCE_ID =
                "ar.com.zalvafen.galnorix.view.recharge.RechargeMPErrorActivity.preferenceId"
        private const val ERROR_CODE =
                "ar.com.zalvafen.galnorix.view.recharge.RechargeMPErrorActivity.errorCode"

        /**
         * A null preferenceId is still written as an extra and reads back as null, which sends a
         * non-1 code to the recharge error.
         */
        fun createIntent(context: Context, preferenceId: String?, errorCode: Int): Intent =
                Intent(context, RechargeMPErrorActivity::class.java).apply {
                    putExtra(PREFERENCE_ID, preferenceId)
                    putExtra(ERROR_CODE, errorCode)
                }
    }
}
