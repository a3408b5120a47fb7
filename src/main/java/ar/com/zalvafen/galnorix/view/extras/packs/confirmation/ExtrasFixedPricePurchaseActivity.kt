/*
 * Shows the confirmation screen for buying a fixed-price extra, runs the purchase and opens the
 * success, terms or error screen that follows. Once a session is available, onSessionSuccess reads
 * the extra id from the intent and seeds the view model. setupContent then loads the extra and
 * renders the Compose screen, whose callbacks go to handleAction, forwardEvent and
 * onTextSubmitted. A Purchase action observes the view model's purchase stream, and
 * handlePurchaseState turns each state into loader changes or navigation. The view model's
 * selectedExtra, filled by loadExtra, is what the navigation methods read.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.confirmation

import session.Session
import app.offline.ScreenEvent as UiEvent
import core.HttpError as BusinessError
import app.viewmodel.BaseViewModelFactory as ExtrasViewModelFactory
import core.Loading
import core.BusinessError as NetworkError
import core.PurchaseState
import core.Success as PurchaseSuccess
import core.Idle as SessionExpired
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity
import ar.com.zalvafen.galnorix.view.packs.SuccessWifiPassActivity
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import app.R
import extras.ExtrasViewModel
import detail.ExtraDetailMapper
import analytics.events.getBodyRes
import analytics.events.getTitleRes
import ui.ExtrasAction
import ui.ExtrasPurchaseScreen
import app.model.MobileService
import repository.ExtrasPurchaseRepository as PurchaseUseCase
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService as ExtrasRepository
import repository.ExtrasPurchaseRepository as CatalogUseCase
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService as CatalogRepository
import analytics.AnalyticsTracker as TrackingUseCase

class ExtrasFixedPricePurchaseActivity : Hilt_ExtrasFixedPricePurchaseActivity() {

    /**
     * Lazy, so the view model is first built when onSessionSuccess touches it. ViewModelProvider
     * hands back the instance stored for this activity instead of building another while that
     * store lives.
     */
    override val viewModel by lazy { createViewModel(this) }

    override fun onSessionSuccess(currentSession: Session) {
        // With no extra id the method returns before the view model or any content is set up.
        val extraId = intent.getStringExtra(EXTRA_ID) ?: return
        // A session whose service is not a mobile line gets the default screen.
        val customer = currentSession.service() as? MobileService ?: return showDefaultScreen()

        // Seeded before setupContent so the first rendered state already carries subtitle,
        // customer and flow; a missing flow extra becomes an empty string.
        viewModel.apply {
            setSubtitle(getString(R.string.extras_purchase_subtitle))
            setCustomer(customer)
            setFlow(intent.getStringExtra(EXTRA_FLOW).orEmpty())
        }

        setupContent(extraId, currentSession)
    }

    private fun setupContent(extraId: String, session: Session) {
        // Loading starts before the content is shown; the screen reads the result from stateFlow
        // as it arrives.
        viewModel.loadExtra(extraId)

        showLightContent {
            // customerId comes from the session's generic service, not from the MobileService cast
            // above.
            ExtrasPurchaseScreen(
                model = viewModel.stateFlow,
                customerId = session.service().serviceId,
                onEvent = ::forwardEvent,
                onAction = ::handleAction,
                onTextSubmitted = ::onTextSubmitted,
                flow = viewModel.flowName,
            )
        }
    }

    fun viewModelOverride(): ExtrasViewModel = viewModel

    private fun observePurchase(extraId: String) {
        // The observer is bound to this activity's lifecycle, so states stop arriving once the
        // activity is destroyed.
        viewModel.purchase(extraId).observe(this) { state ->
            handlePurchaseState(state)
        }
    }

    private fun navigateToSuccess(transactionId: String) {
        // Only the exact category "data-tethering" gets the WiFi pass screen, which takes the
        // extra converted to a pack detail; every other category gets the generic extras success
        // screen.
        if (viewModel.selectedExtra.category == CATEGORY_DATA_TETHERING) {
            startActivity(
                SuccessWifiPassActivity.createIntent(
                    this,
                    transactionId,
                    viewModel.selectedExtra.toFixedPricePackDetail(),
                    viewModel.selectedExtra.name,
                )
            )
        } else {
            startActivity(
                SuccessExtrasPurchaseActivity.createIntent(
                    this,
                    transactionId,
                    viewModel.selectedExtra.name,
                    ExtraDetailMapper.map(viewModel.selectedExtra),
                )
            )
        }
    }

    private fun navigateToTerms(extraId: String, extraType: String) {
        // The screen is tracked before the terms screen is started.
        viewModel.trackScreen(TRACKING_TERMS_SCREEN)
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                context = this,
                idTerms = extraId,
                title = extraType,
                type = viewModel.selectedExtra.type.toString(),
            )
        )
    }

    private fun handleAction(action: ExtrasAction) {
        // ShowTerms ignores any data on the action and uses the selected extra; its type string
        // serves as both title and type of the terms screen.
        when (action) {
            is ExtrasAction.ShowTerms -> navigateToTerms(
                viewModel.selectedExtra.id,
                viewModel.selectedExtra.type.toString())
            is ExtrasAction.Purchase -> {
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
     * The title resource derived from errorCode fills both errorTitle and backErrorScreenTitle.
     * After the view model holds the error, the error screen is launched with the same code and
     * the current flow.
     */
    private fun showError(httpCode: Int, httpErrorMessage: String, errorCode: Int, isBusinessError: Boolean) {
        viewModel.setError(
            httpCode = httpCode,
            httpErrorMessage = httpErrorMessage,
            errorCode = errorCode,
            errorTitle = getString(getTitleRes(errorCode)),
            errorMessage = getString(getBodyRes(errorCode)),
            isBusinessError = isBusinessError,
            backErrorScreenTitle = getString(getTitleRes(errorCode)),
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
        // Every state except Loading and PurchaseSuccess hides the loader. A PurchaseSuccess
        // leaves it to the next screen.
        when (state) {
            is Loading -> viewModel.showLoader()
            is PurchaseSuccess -> navigateToSuccess(state.transactionId)
            is SessionExpired -> {
                viewModel.hideLoader()
                showDefaultScreen()
            }
            is BusinessError -> {
                viewModel.hideLoader()
                // This branch always reports httpCode 209 with the error's own code, and a null
                // message becomes the fallback text.
                showError(
                    httpCode = 209,
                    httpErrorMessage = state.error.message ?: "mensaje no disponible",
                    errorCode = state.error.code,
                    isBusinessError = true,
                )
            }
            is NetworkError -> {
                // The generic error loader receives the flow as pending data and showNetworkError
                // as its callback. The loader is hidden once that call returns.
                loadTransactionalGenericError<Any>(pendingData = viewModel.flow) { showNetworkError(state) }
                viewModel.hideLoader()
            }
        }
    }

    private fun showNetworkError(state: NetworkError) {
        // The state's single code fills both httpCode and errorCode. For example, code 500 yields
        // httpCode 500 and the title and body resources for 500.
        showError(
            httpCode = state.code,
            httpErrorMessage = state.message ?: "mensaje no disponible",
            errorCode = state.code,
            isBusinessError = false,
        )
    }

    private fun forwardEvent(event: UiEvent) {
        showEvent(event)
    }

    private fun trackHiddenTitle() {
        viewModel.trackScreen(getString(R.string.extras_purchase_hidden_title_event))
    }

    /**
     * Stores the text, picks the flow id, tracks a page view and reloads through the same path as
     * the Reload action.
     */
    private fun onTextSubmitted(text: String) {
        viewModel.setSearchText(text)
        val flow = intent.getStringExtra(EXTRA_FLOW)

        // createIntent always writes the flow, so an empty flow passed there lands here as "" and
        // the view model's default flow is used.
        if(flow.isNullOrEmpty()) {
            viewModel.setFlowId(viewModel.defaultFlow())
        } else {
            viewModel.setFlowId(intent.getStringExtra(EXTRA_FLOW).orEmpty())
        }
        viewModel.trackPageView()
        handleAction(ExtrasAction.Reload)
    }

    /** The success screen of a WiFi pass reads the bought extra as an abono pack's detail. */
    private fun ExtraDetail.toFixedPricePackDetail() = FixedPricePackDetail(
        id = id, type = OptionPackType.valueOf(type.name), subType = null, category = category, name = name,
        price = price, priceWithoutTax = priceWithoutTax, duration = duration, paymentMethods = emptyList(),
        available = available, infoRoaming = infoRoaming, isRtd = isRtd,
    )

    companion object {
        // Extra keys are prefixed with the class path so they do not clash with other extras in
        // the same intent.
        private const val EXTRA_ID = "ar.com.zalvafen.galnorix.view.extras.ExtrasFixedPricePurchaseActivity.extraId"
        private const val EXTRA_CATEGORY = "ar.com.zalvafen.galnorix.view.extras.ExtrasFixedPricePurchaseActivity.category"
        private const val EXTRA_FLOW = "ar.com.zalvafen.galnorix.view.extras.ExtrasFixedPricePurchaseActivity.flow"

        // Tracking Constants
        private const val TRACKING_TERMS_SCREEN = "conocer terminos y condiciones"

        // Category Constants
        private const val CATEGORY_DATA_TETHERING = "data-tethering"

        fun createIntent(
            context: Context,
            extraId: String,
            category: String,
            flow: String,
        ): Intent = Intent(context, ExtrasFixedPricePurchaseActivity::class.java).apply {
            putExtra(EXTRA_ID, extraId)
            // An empty category is not written, so the key is then absent from the intent.
            if (category.isNotEmpty()) {
                putExtra(EXTRA_CATEGORY, category)
            }
            putExtra(EXTRA_FLOW, flow)
        }

        private fun createViewModel(activity: ExtrasFixedPricePurchaseActivity): ExtrasViewModel {
            // The factory lambda runs only when the provider has no stored ExtrasViewModel for
            // this activity.
            val factory = ExtrasViewModelFactory {
                buildViewModel()
            }
            return ViewModelProvider(activity, factory)[ExtrasViewModel::class.java]
        }

        // PurchaseUseCase and CatalogUseCase are both ExtrasPurchaseRepository, each wrapping its
        // own new ExtrasService.
        private fun buildViewModel(): ExtrasViewModel = ExtrasViewModel(
            PurchaseUseCase(ExtrasRepository()),
            CatalogUseCase(CatalogRepository()),
            TrackingUseCase()
        )
    }
}
