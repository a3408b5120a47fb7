package ar.com.zalvafen.galnorix.view.extras.packs.confirmation

import session.Session
import event.UiEvent
import base.BusinessError
import base.ExtrasViewModelFactory
import base.Loading
import base.NetworkError
import base.PurchaseState
import base.PurchaseSuccess
import base.SessionExpired
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity
import ar.com.zalvafen.galnorix.view.extras.SuccessWifiPassActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import app.R
import contract.ContractTypes
import extras.ExtrasViewModel
import analytics.FlowTracker
import ar.com.zalvafen.galnorix.api.model.ExtraDetails
import ui.ExtrasAction
import ui.ExtrasErrorMessages
import ui.ExtrasPurchaseScreen
import account.CustomerAccount
import purchase.PurchaseUseCase
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasRepository
import catalog.CatalogUseCase
import catalogdata.CatalogRepository
import tracking.TrackingUseCase

class ExtrasFixedPricePurchaseActivity : Hilt_ExtrasFixedPricePurchaseActivity() {

    /**
     * Lazy so the ViewModelProvider is asked only after the activity is attached;
     * ViewModelProvider returns the same instance across configuration changes, so buildViewModel
     * runs once per activity scope.
     */
    override val viewModel by lazy { createViewModel(this) }

    override fun onSessionSuccess(currentSession: Session) {
        // Without an extra id there is nothing to load, so the screen stays empty rather than
        // failing.
        val extraId = intent.getStringExtra(EXTRA_ID) ?: return
        // A session whose account is not a CustomerAccount is treated as expired.
        val customer = currentSession.account as? CustomerAccount ?: return showSessionExpired()

        viewModel.apply {
            setSubtitle(getString(R.string.extras_purchase_subtitle))
            setCustomer(customer)
            setFlow(FlowTracker.from(currentSession.flow))
        }

        setupContent(extraId, currentSession)
    }

    private fun setupContent(extraId: String, session: Session) {
        viewModel.loadExtra(extraId)

        setLightContent(
            onHiddenTitleCallback = ::trackHiddenTitle,
        ) {
            ExtrasPurchaseScreen(
                model = viewModel.stateFlow,
                customerId = session.account.customerId,
                onEvent = ::forwardEvent,
                onAction = ::handleAction,
                onTextSubmitted = ::onTextSubmitted,
                flow = viewModel.flowName,
            )
        }
    }

    override fun viewModelOverride(): ExtrasViewModel = viewModel

    private fun observePurchase(extraId: String) {
        // Each Purchase action starts a fresh observation tied to this activity's lifecycle;
        // repeated taps add further observers.
        viewModel.purchase(extraId).observe(this) { state ->
            handlePurchaseState(state)
        }
    }

    private fun navigateToSuccess(transactionId: String) {
        // Tethering packs go to the Wi-Fi pass success screen, which receives the whole selected
        // extra; every other category gets the generic success screen with details built from it.
        if (viewModel.selectedExtra.category == CATEGORY_DATA_TETHERING) {
            startActivity(
                SuccessWifiPassActivity.newIntent(
                    this,
                    transactionId,
                    viewModel.selectedExtra,
                    viewModel.selectedExtra.name,
                )
            )
        } else {
            startActivity(
                SuccessExtrasPurchaseActivity.newIntent(
                    this,
                    transactionId,
                    viewModel.selectedExtra.name,
                    ExtraDetails.from(viewModel.selectedExtra),
                )
            )
        }
    }

    private fun navigateToTerms(extraId: String, extraType: String) {
        viewModel.trackScreen(TRACKING_TERMS_SCREEN)
        startActivity(
            TermsAndConditionsWhiteActivity.newIntent(
                context = this,
                extraId = extraId,
                title = extraType,
                type = ContractTypes.toContractType(viewModel.selectedExtra.type),
            )
        )
    }

    private fun handleAction(action: ExtrasAction) {
        when (action) {
            is ExtrasAction.ShowTerms -> navigateToTerms(
                viewModel.selectedExtra.id,
                viewModel.selectedExtra.type.toString())
            is ExtrasAction.Purchase -> {
                // Tracked before the purchase starts, so the event is recorded even when the
                // purchase fails.
                viewModel.trackScreen("Comprar")
                observePurchase(action.extraId)
            }
            is ExtrasAction.Reload -> viewModel.reload()
            is ExtrasAction.Close -> {
                viewModel.trackScreen(getString(R.string.extras_purchase_close_event))
                finish()
            }
            is ExtrasAction.ShowMessage -> viewModel.showMessage(action.message)
        }
    }

    /**
     * The title is resolved twice from the same errorCode so the in-place error and the
     * back-navigation screen show the same text.
     */
    private fun showError(httpCode: Int, httpErrorMessage: String, errorCode: Int, isBusinessError: Boolean) {
        viewModel.setError(
            httpCode = httpCode,
            httpErrorMessage = httpErrorMessage,
            errorCode = errorCode,
            errorTitle = getString(ExtrasErrorMessages.titleRes(errorCode)),
            errorMessage = getString(ExtrasErrorMessages.messageRes(errorCode)),
            isBusinessError = isBusinessError,
            backErrorScreenTitle = getString(ExtrasErrorMessages.titleRes(errorCode)),
        )

        startActivity(
            ExtrasPurchaseErrorActivity.newIntent(
                context = this,
                errorCode = errorCode,
                flow = viewModel.flow
            )
        )
    }

    private fun handlePurchaseState(state: PurchaseState) {
        when (state) {
            is Loading -> viewModel.showLoader()
            is PurchaseSuccess -> navigateToSuccess(state.transactionId)
            is SessionExpired -> {
                viewModel.hideLoader()
                showSessionExpired()
            }
            is BusinessError -> {
                viewModel.hideLoader()
                showError(
                    httpCode = 209,
                    httpErrorMessage = state.error.message ?: "mensaje no disponible",
                    errorCode = state.error.code,
                    isBusinessError = true,
                )
            }
            is NetworkError -> {
                showRetryError(state) { showNetworkError(state) }
                viewModel.hideLoader()
            }
        }
    }

    private fun showNetworkError(state: NetworkError) {
        showError(
            httpCode = state.code,
            httpErrorMessage = state.message ?: "mensaje no disponible",
            errorCode = state.code,
            isBusinessError = false,
        )
    }

    private fun forwardEvent(event: UiEvent) {
        onUiEvent(event)
    }

    private fun trackHiddenTitle() {
        viewModel.trackScreen(getString(R.string.extras_purchase_hidden_title_event))
    }

    private fun onTextSubmitted(text: String) {
        viewModel.setSearchText(text)
        val flow = intent.getStringExtra(EXTRA_FLOW)

        // An absent or empty flow extra falls back to the view model's default flow id.
        if(flow.isNullOrEmpty()) {
            viewModel.setFlowId(viewModel.defaultFlow())
        } else {
            viewModel.setFlowId(intent.getStringExtra(EXTRA_FLOW).orEmpty())
        }
        viewModel.trackPageView()
        // Submitting text reloads the content after the search text and flow id are set, so the
        // reload sees both.
        handleAction(ExtrasAction.Reload)
    }

    companion object {
        private const val EXTRA_ID = "ar.com.zalvafen.galnorix.view.extras.ExtrasFixedPricePurchaseActivity.extraId"
        private const val EXTRA_CATEGORY = "ar.com.zalvafen.galnorix.view.extras.ExtrasFixedPricePurchaseActivity.category"
        private const val EXTRA_FLOW = "ar.com.zalvafen.galnorix.view.extras.ExtrasFixedPricePurchaseActivity.flow"

        // Tracking Constants
        private const val TRACKING_TERMS_SCREEN = "conocer terminos y condiciones"

        // Category Constants
        private const val CATEGORY_DATA_TETHERING = "data-tethering"

        /**
         * Builds the launch intent; extraId is required by onSessionSuccess, and flow is read back
         * in onTextSubmitted.
         */
        fun createIntent(
            context: Context,
            extraId: String,
            category: String,
            flow: String,
        ): Intent = Intent(context, ExtrasFixedPricePurchaseActivity::class.java).apply {
            putExtra(EXTRA_ID, extraId)
            // An empty category is not stored, so a reader of the intent sees it as missing rather
            // than as an empty string.
            if (category.isNotEmpty()) {
                putExtra(EXTRA_CATEGORY, category)
            }
            putExtra(EXTRA_FLOW, flow)
        }

        /**
         * The factory ignores Hilt injection and builds the view model with new repository and use
         * case instances.
         */
        private fun createViewModel(activity: ExtrasFixedPricePurchaseActivity): ExtrasViewModel {
            val factory = ExtrasViewModelFactory {
                buildViewModel()
            }
            return ViewModelProvider(activity, factory)[ExtrasViewModel::class.java]
        }

        private fun buildViewModel(): ExtrasViewModel = ExtrasViewModel(
            PurchaseUseCase(ExtrasRepository()),
            CatalogUseCase(CatalogRepository()),
            TrackingUseCase()
        )
    }
}
