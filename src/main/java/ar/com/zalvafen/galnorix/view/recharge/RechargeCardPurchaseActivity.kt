/*
 * Runs the confirm step of a card recharge for a mobile service. When the session is ready,
 * onSessionBlocked reads the card, the summary and the optional taxes from the intent extras,
 * hands them to the view model and only then builds the screen through init. Screen events come
 * back through handleEvent, and a confirm click starts postRecharge, whose UI states handleUiState
 * turns into the loader, the success screen or the error screen. The error screen is launched for
 * a result so that handleResult can close this screen, and leaving by back or Reset first shows
 * the exit survey.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.creditcard.CreditCardBrands
import app.model.MobileService
import app.payment5.CardRechargeModel
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.recharge.analytics.AnalyticsRechargeWrapper
import app.recharge.options.getDueDifference
import app.recharge.payment.RechargeCardPurchaseScreen
import app.recharge.payment.RechargeEvent
import app.recharge.tracking.CardRechargeConfirmAnalytics
import app.recharge5.RechargeService
import app.res.R
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import tallevik.getCountryCode
import kotlinx.coroutines.launch
import recharge2.CardRechargeViewModel2
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary
import ar.com.zalvafen.galnorix.view.model.getRechargeError
import ar.com.zalvafen.galnorix.view.payments.ErrorPaymentActivity

class RechargeCardPurchaseActivity : WhiteBaseActivity() {
    /**
     * Built on first access; ViewModelProvider keeps the same instance across configuration
     * changes, so the factory lambda runs only when no stored instance exists.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory2 {
                CardRechargeViewModel2(
                    cardRechargeModel = CardRechargeModel(RechargeService()),
                    interactor = CardRechargeConfirmAnalytics()
                )
            }
        )[CardRechargeViewModel2::class.java]
    }

    /**
     * Registered as a field because activity result launchers must be registered before the
     * activity reaches the started state.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleResult(result)
    }

    /**
     * Kept as a single lambda so every read of backAction returns the same instance.
     */
    private val exitAction = { showExitSurvey() }
    override val backAction: () -> Unit get() = exitAction

    /**
     * Builds the screen from the card and summary extras for a mobile service session,
     * otherwise shows the generic error
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        // Only a MobileService session looks for the card extra, so any other service falls
        // through to the generic error below.
        val rechargeCard = if (currentSession.service is MobileService) {
            // Above TIRAMISU the typed overload is used; otherwise the untyped call plus a safe
            // cast turns an extra of the wrong type into null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(CREDIT_CARD_KEY, CreditCard::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(CREDIT_CARD_KEY) as? CreditCard
            }
        } else null

        if (rechargeCard != null) {
            // The service, card and tax response are set before init because the screen content
            // built there reads them from the view model.
            viewModel.selectService(
                currentSession.service as MobileService,
                rechargeCard,
                currentSession.postLogin.getCountryCode()
            )
            var summary: BasicRechargeSummary? = null
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                summary = intent.getParcelableExtra(RECHARGE_SUMMARY_KEY, BasicRechargeSummary::class.java)
            } else {
                @Suppress("DEPRECATION")
                summary = intent.getParcelableExtra(RECHARGE_SUMMARY_KEY)
                        as? BasicRechargeSummary
            }
            // A missing summary is only tracked as an error; the screen is still built with
            // whatever summary the view model already holds.
            if (summary != null) viewModel.rechargeSummary = summary
            else viewModel.trackError()
            restoreTaxResponse()

            init()
        } else {
            // Restore to default error handling
            loadGenericError()
        }
    }

    /**
     * Manage scaffold components and Contents with screen content
     */
    private fun init() {
        // The content lambda reads the view model values, so they must be set before this call.
        startBaseScreen(
            onBackClick = { onBackAction() },
            content = {
                RechargeCardPurchaseScreen(
                    creditCard = viewModel.creditCardInfo,
                    rechargeSummary = viewModel.rechargeSummary,
                    productId = viewModel.selectedMobileService.serviceId,
                    dueDifference = viewModel.getTaxResponse().getDueDifference(),
                    handleAction = { handleEvent(it) }
                )
            }
        )
        // Tracking runs after the screen is built, once per call to init.
        viewModel.trackRechargeAmount()
        viewModel.trackScreen()
    }

    /**
     * Back button action
     */
    private fun onBackAction() {
        // Runs the exit survey first, then default tracking, then leaves for home; Reset shows the
        // survey but finishes instead of going home.
        backAction.invoke()
        viewModel.sendDefaultTracking()
        goHome()
    }

    private fun showExitSurvey() {
        // Launched in lifecycleScope, so the survey work is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            val currentFlow = viewModel.baseAnalyticsInteractor.getFlow()
            val postLogin = getPostLogin()
            PririmexManager.showSurvey(
                context = this@RechargeCardPurchaseActivity,
                pririmexWrapper = PririmexWrapper(
                    contextMarket = postLogin?.mobileService?.market,
                    surveyInterceptId = "exit_survey_intercept",
                    screen = currentFlow
                ),
                trackSurveyDialog = { surveyId, flow ->
                    viewModel.baseAnalyticsInteractor.trackMessageWithId(surveyId, flow)
                }
            )
        }
    }

    /**
     * Unlike the card and summary, the tax extra is optional: createIntent never adds it, and
     * callers put it under getCreditTaxesKey. If it is absent or of another type, the view model
     * keeps its current tax response.
     */
    fun restoreTaxResponse() {
        if (intent.hasExtra(CREDIT_TAXES_KEY)) {
            val taxResponse = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(CREDIT_TAXES_KEY, RechargeTaxResponse::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(CREDIT_TAXES_KEY) as? RechargeTaxResponse
            }
            taxResponse?.let { viewModel.setTaxResponse(it) }
        }
    }

    fun handleEvent(event: RechargeEvent) {
        when (event) {
            // Closes only this screen after the survey, without the default tracking that the back
            // button sends.
            RechargeEvent.Reset -> {
                backAction.invoke()
                finish()
            }

            is RechargeEvent.OnConfirmClick -> {
                // The save-card choice is stored before the recharge starts so the request can use
                // it.
                viewModel.updateSaveInfo(event.saveCard)
                val actionLabel = getString(R.string.recharge_confirm_label)
                viewModel.trackElementClick(actionLabel)
                // Every confirm click attaches a fresh observer, bound to this activity's
                // lifecycle.
                observeRecharge()
            }

            is RechargeEvent.OnPaymentSuccess -> {
                openSuccessScreen(event.rechargeResponse, event.transactionId)
            }
        }
    }

    fun openErrorScreen(code: Int? = null) {
        // The brand name comes from a string resource chosen by the card brand, so it follows the
        // device language.
        val brandName = getString(CreditCardBrands.getBrandNameRes(viewModel.creditCardInfo.brand))
        // A null code is sent as 0, and only the last four characters of the card number are
        // passed on.
        val intent = ErrorPaymentActivity.createIntent(
            context = this,
            cardBrand = brandName,
            cardLastNumbers = viewModel.creditCardInfo.number.takeLast(4),
            errorCode = code ?: 0,
            errorMessage = "",
            flow = "recarga con tarjeta",
            subFlow = ""
        )
        // Started for a result so that handleResult can decide whether this screen should close.
        resultLauncher.launch(intent)
    }

    fun openSuccessScreen(response: RechargeResponse, transactionId: String) {
        val intent = CardRechargeSuccessActivity.createIntent(
            context = this,
            amount = response.recharge.formatted,
            rechargeSummary = viewModel.rechargeSummary,
            pririmexWrapper = PririmexWrapper(
                screen = "recarga con tarjeta",
                transactionId = transactionId,
                uiInteraction = "generic_transactional",
                value = response.recharge.value.toString()
            ),
            analyticsWrapper = AnalyticsRechargeWrapper(
                transactionId = transactionId,
                isBestDeal = viewModel.rechargeSummary.isBestDeal,
                isRtd = viewModel.rechargeSummary.benefit != null,
                cardBrand = viewModel.creditCardInfo.brand,
                rechargeResponse = response
            ),
            data = viewModel.buildAutoPayCardData()
        )
        // This screen is finished right after the success screen starts, so back navigation does
        // not return to the confirm step.
        startActivity(intent)
        finish()
    }

    fun observeRecharge() {
        viewModel.postRecharge().observe(this) { handleUiState(it) }
    }

    private fun handleUiState(state: UiState<RechargeResponse>) {
        when (state) {
            is SuccessState -> {
                // openSuccessScreen already calls finish, so hideLoader here runs while the
                // activity is finishing.
                openSuccessScreen(state.data, state.transactionId)
                viewModel.hideLoader()
            }

            is BusinessErrorResponse -> {
                // The message comes from the local mapping of the business error code, while the
                // gateway field carries the message returned by the server.
                viewModel.trackRechargeFailure(
                    code = state.businessError.code,
                    gateway = state.businessError.message,
                    message = getRechargeError(state.businessError.code)
                        .getDescription(this)
                )
                openErrorScreen(state.businessError.code)
                viewModel.hideLoader()
            }

            is BasicEmptyResponse -> {
                openErrorScreen()
                viewModel.hideLoader()
            }

            is LoadingState -> {
                // A false loading state does nothing; the loader is hidden only in the terminal
                // branches.
                if (state.isLoading) viewModel.showLoader()
            }

            is ErrorResponse -> {
                viewModel.trackPaymentFailure(
                    code = state.errorCode,
                    gateway = state.errorMessage,
                    message = getString(R.string.payment_error_action)
                )
                openErrorScreen()
                viewModel.hideLoader()
            }
        }
    }

    private fun handleResult(it: ActivityResult) {
        // Only result code 3 closes this screen; any other result, including a cancel, leaves the
        // purchase screen open for another attempt.
        if (it.resultCode == 3) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        secureWindow()
    }

    companion object {
        /**
         * Keys are prefixed with the class's qualified name so they do not clash with extras from
         * other screens.
         */
        private val CREDIT_CARD_KEY = RechargeCardPurchaseActivity::class.qualifiedName + ".creditCard"
        private val CREDIT_TAXES_KEY =
            RechargeCardPurchaseActivity::class.qualifiedName + ".creditRechargeTaxes"
        private val RECHARGE_SUMMARY_KEY =
            RechargeCardPurchaseActivity::class.qualifiedName + ".rechargeSummary"

        /**
         * Puts only the card and the summary; the tax extra has to be added separately under
         * getCreditTaxesKey.
         */
        fun createIntent(
            context: Context,
            creditCard: CreditCard,
            rechargeSummary: BasicRechargeSummary
        ): Intent =
            Intent(context, RechargeCardPurchaseActivity::class.java).apply {
                putExtra(getCreditCardKey(), creditCard)
                putExtra(RECHARGE_SUMMARY_KEY, rechargeSummary)
            }

        /**
         * Public accessors let other screens read or write these extras while the keys themselves
         * stay private.
         */
        fun getCreditCardKey(): String = CREDIT_CARD_KEY

        fun getCreditTaxesKey(): String = CREDIT_TAXES_KEY

    }
}
