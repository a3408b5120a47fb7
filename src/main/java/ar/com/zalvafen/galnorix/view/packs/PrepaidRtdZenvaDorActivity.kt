/*
 * Loads a prepaid pack by the id in its launch Intent, shows a purchase confirmation screen and
 * buys the pack on confirm. onSessionSuccess checks the pack id and that the session service is a
 * MobileService. It then selects the service and fetches the pack detail before the screen is
 * shown. Screen events come back as AnalyticsEvent values into handleUiAction, and a confirm
 * subscribes to the buyPack LiveData. handleLoadState turns each emitted state into the loader, a
 * success screen or an error screen. The view model comes from ViewModelProvider, so it is scoped
 * to this activity's ViewModelStore.
 */
package ar.com.zalvafen.galnorix.view.packs

import app.offline.ScreenAction
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import tallevik.getCountryCode
import logging.Logger
import app.packs.mapper.PackMapper
import analytics.events.AnalyticsEvent
import analytics.events.PacksPurchaseScreen
import api.packs.PacksPrepaidService
import app.viewmodel2.ZenvaDorViewModel
import app.packs2.PrepaidPackRepository
import app.zenvador.SegmentedOfferScreen
import app.model.MobileService
import session.UserSession
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack

class PrepaidRtdZenvaDorActivity : LightBaseActivity() {

    override val viewModel: ZenvaDorViewModel by lazy { createPackViewModel(activity = this) }


    override fun onSessionSuccess(currentSession: UserSession) {
        val packId = intent.getStringExtra(EXTRA_PACK_ID)
        // A missing id is logged and ends in the generic error before the view model is touched.
        if (packId == null) {
            Logger.log(PrepaidRtdZenvaDorActivity::class.simpleName, "Pack ID is missing")
            loadGenericError()
            return
        }

        val selectedService = currentSession.service

        when(selectedService) {
            // Any service that is not a MobileService ends in the generic error, and no pack is
            // fetched.
            !is MobileService -> loadGenericError()
            else -> {
                // The service must be selected first, because composeContent reads
                // getSelectedService().serviceId when it draws.
                viewModel.selectService(selectedService, currentSession.postLogin.getCountryCode())
                viewModel.fetchPackDetail(packId)
                showBaseScreen(content = { composeContent(activity = this) })
            }
        }
    }

    private fun handleUiAction(event: AnalyticsEvent) {
        when(event) {
            is AnalyticsEvent.CancelClick -> {
                viewModel.trackUiInteraction(element = event.element)
                finish()
            }
            is AnalyticsEvent.ConfirmClick -> {
                viewModel.trackUiInteraction(element = event.element)
                // The purchase starts only here; Cancel just tracks the click and finishes.
                observeLoadState(event.packId)
            }
            is AnalyticsEvent.TermsAndConditionsClick -> {
                viewModel.trackUiInteraction(element = event.element)
                startActivity(
                    TermsAndConditionsWhiteActivity.buildIntent(
                        context = this,
                        idTerms = event.packId,
                        type = event.type,
                        flow = viewModel.getFlow()
                    )
                )
            }
            is AnalyticsEvent.BeginCheckOut -> viewModel.trackPackSelected(viewModel.getPackDetail())
            is AnalyticsEvent.BannerImpression -> viewModel.showMessage(event.message)
            is AnalyticsEvent.ScreenView -> viewModel.trackScreen()
        }
    }

    /**
     * LoadingState shows the loader. Both success states track first and then open the success
     * screen; BasicEmptyResponse has no transaction id, so it sends an empty one. Business errors
     * pass the fixed 209 and isBlocking true. Transport errors pass their own errorCode in both
     * code slots and isBlocking false. Only the error branches hide the loader here.
     */
    private fun handleLoadState(activity: PrepaidRtdZenvaDorActivity, packName: String, uiState: UiState<ResponseBuyPack>) {
        when (uiState) {
            is LoadingState -> activity.viewModel.showLoader()
            is SuccessState -> {
                activity.trackPackSelection(packName = packName, transactionId = uiState.transactionId)
                activity.showSuccess(transactionId = uiState.transactionId)
            }
            is BasicEmptyResponse -> {
                activity.trackPackSelection(packName = packName)
                activity.showSuccess(transactionId = "")
            }
            is BusinessErrorResponse -> {
                activity.viewModel.hideLoader()
                activity.showPurchaseError(
                    errorCode = 209,
                    message = uiState.businessError.message ?: "mensaje no disponible",
                    code = uiState.businessError.code,
                    isBlocking = true
                )
            }
            is ErrorResponse -> uiState.let { error ->
                activity.viewModel.hideLoader()
                // A transport error opens the purchase error screen with its code.
                activity.showPurchaseError(
                    errorCode = error.errorCode,
                    message = error.errorMessage ?: "mensaje no disponible",
                    code = error.errorCode,
                    isBlocking = false
                )
            }
        }
    }

    /**
     * The item name and success data both come from the current pack detail, so it must already be
     * loaded.
     */
    private fun showSuccess(transactionId: String) {
        startActivity(
            SuccessPacksPurchaseActivity.createIntent(
                context = this,
                transactionId = transactionId,
                itemName = viewModel.getPackDetail().name,
                successScreenData = PackMapper.toSuccessData(viewModel.getPackDetail()),
            )
        )
    }

    /**
     * Records both the purchase-completed and purchase-start events for the same pack and screen
     * name; without a transaction id it defaults to an empty string.
     */
    private fun trackPackSelection(packName: String, transactionId: String = "") {
        viewModel.trackPurchaseCompleted(
            screenName = packName,
            transactionId = transactionId,
            packDetail = viewModel.getPackDetail()
        )
        viewModel.trackPurchaseStart(
            screenName = packName,
            eventName = transactionId,
            packDetail = viewModel.getPackDetail()
        )
    }

    private fun showPurchaseError(
        errorCode: Int,
        message: String,
        code: Int,
        isBlocking: Boolean
    ) {
        // The error screen is built from code and the current flow.
        startActivity(
            PacksPurchaseErrorActivity.createIntent(
                context = this,
                errorCode = code,
                flow = viewModel.getFlow()
            )
        )
    }

    private fun observeLoadState(packId: String) {
        // The pack name is resolved once, before observing, so every state emitted for this
        // purchase reuses it.
        val packName = getString(PackMapper.toSuccessData(viewModel.getPackDetail()).packTitle)
        // Each confirm calls buyPack again and adds a new observer bound to this activity's
        // lifecycle.
        viewModel.buyPack(packId).observe(this) { handleLoadState(this, packName, it) }

    }

    companion object {
        private const val EXTRA_PACK_ID = "ar.com.zalvafen.galnorix.view.packs.RtdZenvaDorActivity.packId"
        private const val EXTRA_RTD_TYPE = "ar.com.zalvafen.galnorix.view.packs.RtdZenvaDorActivity.rtdType"

        /**
         * rtdType is optional and is stored under its own key next to the pack id.
         */
        fun newInstance(context: Context, packId: String, rtdType: String? = null) =
            Intent(context, PrepaidRtdZenvaDorActivity::class.java).apply {
                putExtra(EXTRA_PACK_ID, packId)
                putExtra(EXTRA_RTD_TYPE, rtdType)
            }

        /**
         * The factory runs only when the provider has no instance yet, so a recreated activity
         * reuses the existing view model with its repository and analytics.
         */
        private fun createPackViewModel(activity: PrepaidRtdZenvaDorActivity): ZenvaDorViewModel =
            ViewModelProvider(
                activity,
                BaseViewModelFactory2 {
                    ZenvaDorViewModel(
                        packModel = PrepaidPackRepository(PacksPrepaidService()),
                        analyticsInteractor = SegmentedOfferScreen()
                    )
                }
            ).get(ZenvaDorViewModel::class.java)

        @Composable
        private fun composeContent(activity: PrepaidRtdZenvaDorActivity) {
            PacksPurchaseScreen(
                packsPurchaseResponse = activity.viewModel.getState(),
                lightBaseActions = { activity.handleLightBaseActions(action = it) },
                serviceId = activity.viewModel.getSelectedService().serviceId,
                packsPurchaseActions = { activity.handleUiAction(event = it) },
                headerTitle = { activity.viewModel.updateTitle(title = it); activity.viewModel.trackScreenViewed()
                                    activity.viewModel.setFlow(activity.viewModel.getFlow())
                                    activity.handleLightBaseActions(action = ScreenAction.OnEmpty)}
            )
        }
    }
}
