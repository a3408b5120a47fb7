/*
 * Drives the purchase dialog for the extra pack whose ID arrives in the launching intent. Once a
 * session arrives, the view model receives the mobile service data and starts loading the pack
 * configuration. The dialog is then rendered, with its callbacks routed back into this activity. A
 * purchase request from the dialog stores the transaction ID, starts the purchase, tracks it and
 * opens payment selection. A popup click instead observes the extra's request, whose states drive
 * the loader, analytics and the success or error screen, all through the single lazily created
 * view model.
 */
package ar.com.zalvafen.galnorix.view.extras

import session.Session
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseErrorActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import app.model.MobileService
import core.Idle as SessionCaptivePortal
import core.HttpError as SessionFailure
import core.Loading as SessionLoading
import core.BusinessError as SessionServerError
import core.PurchaseState as SessionState
import core.Success as SessionSuccess
import common.ViewModelFactory
import repository.ExtrasPurchaseRepository as ExtraFacade
import logging.Logger
import detail.ExtraDetailMapper
import navigation.ExtrasPurchaseNavigation
import purchase.ExtrasPurchaseDialog
import purchase.MercadoStudioAction
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService as ExtraRepositoryImpl
import tracking.ExtraDetailsToUIObject
import viewmodel.ShowRecentlyActivatedRTD

/**
 * Lets the user buy an RTD extra pack and opens the success or error screen
 * with the result of the purchase.
 */
class RtdExtraPurchaseActivity : LightBaseActivity() {

    companion object {
        /**
         * The keys keep the ExtrasPurchaseActivity prefix, and onSessionSuccess reads extraId with
         * the same string, so both must change together; a null rtdType is stored as a null string
         * extra.
         */
        fun createIntent(context: Context, extraId: String, rtdType: String? = null): Intent =
            Intent(context, RtdExtraPurchaseActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId", extraId)
                putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.rtdType", rtdType)
            }
    }

    /**
     * Lazy, so the ViewModelProvider lookup runs on the first read of viewModel instead of while
     * the activity is being constructed.
     */
    private val viewModelHolder = lazy { createViewModel(this) }

    /**
     * A missing extraId is logged and closes the screen, a service that is not a MobileService
     * closes it silently, and only a mobile service reaches the dialog.
     */
    override fun onSessionSuccess(currentSession: Session) {
        val extraId = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId")
        if (extraId != null) {
            // The cast passed as msisdnType relies on this is-check, and serviceId is read from a
            // second call to service().
            if (currentSession.service() is MobileService) {
                viewModel.setSessionData(
                    msisdnType = currentSession.service() as MobileService,
                    msisdn = currentSession.service().serviceId,
                )
                // Configuration loading starts before the dialog is composed; the dialog reads
                // dialogScreenState and the selected offer's title from the view model.
                viewModel.observeRTDPackConfiguration(extraId)
                showLightContent {
                    val screenState = viewModel.dialogScreenState
                    // The purchase callback sets the transaction ID before calling
                    // purchaseRTDPack, then tracks purchaseEvent and opens payment methods at
                    // once, without waiting for the purchase result.
                    ExtrasPurchaseDialog(
                        dialogState = screenState,
                        onNavigation = { handleNavigation(it) },
                        onPacksHeaderTitle = viewModel.ofertaSeleccionada.title,
                        handleAction = { handleAction(it) },
                        onRequestRTDPurchase = { transactionID ->
                            viewModel.setTransactionID(transactionID)
                            viewModel.purchaseRTDPack()
                            viewModel.trackEvent(viewModel.purchaseEvent)
                            handleNavigation(ExtrasPurchaseNavigation.GoToPaymentMethods)
                        }
                    )
                }
            } else {
                finish()
            }
        } else {
            Logger.log(RtdExtraPurchaseActivity::class.simpleName, "Extra ID is missing")
            finish()
        }
    }

    /**
     * Observes the request for the given [extraId] and reacts to each of its states.
     */
    fun observeExtra(extraId: String) {
        // The pack title is resolved once from the current offer when observation starts, and
        // every later state is reported under that name.
        val rtdPackName = getString(ExtraDetailMapper.map(viewModel.mercadoRTDOffer).packTitle)
        // Reached from OnPopupClick with that action's id; each emitted state goes to
        // handleSessionState.
        viewModel.extra(extraId).observe(this, { sessionState ->
            handleSessionState(sessionState, rtdPackName)
        })
    }

    override val viewModel: ShowRecentlyActivatedRTD get() = viewModelHolder.value

    /**
     * With this activity as owner, the factory builds a new ShowRecentlyActivatedRTD only when
     * none is stored yet; otherwise the stored instance is returned.
     */
    private fun createViewModel(view: RtdExtraPurchaseActivity): ShowRecentlyActivatedRTD {
        view.run {
            return ViewModelProvider(
                owner = this,
                factory = ViewModelFactory { provideViewModel() },
            ).get(
                modelClass = ShowRecentlyActivatedRTD::class.java,
            )
        }
    }

    /**
     * Only the factory in createViewModel calls this; it wires the repository over ExtrasService
     * together with the UI mapper.
     */
    private fun provideViewModel() = ShowRecentlyActivatedRTD(
        facade = ExtraFacade(ExtraRepositoryImpl()),
        extraDetailsToUIObject = ExtraDetailsToUIObject(),
    )

    private fun handleSessionState(
        sessionState: SessionState,
        rtdPackName: String,
    ) {
        // Success and SessionCaptivePortal both send purchase analytics and open the success
        // screen; the captive-portal state has no transaction ID, so it passes "". The failure
        // branch sends a fixed 209 with the error's code and true. The server-error branch sends
        // its own code twice and false.
        when (sessionState) {
            is SessionSuccess -> {
                // Analytics are sent before the success screen starts, both using the state's
                // transaction ID.
                requestPurchase(rtdPackName, sessionState.transactionId)
                openSuccessScreen(sessionState.transactionId)
            }

            is SessionFailure -> {
                // The loader is hidden only in the two error branches; neither success branch
                // hides it.
                viewModel.hideLoader()
                openErrorScreen(
                    209,
                    sessionState.error.message ?: "mensaje no disponible",
                    sessionState.error.code,
                    true
                )
            }

            is SessionCaptivePortal -> {
                requestPurchase(rtdPackName)
                openSuccessScreen("")
            }

            is SessionLoading -> {
                viewModel.showLoader()
            }

            is SessionServerError -> {
                viewModel.hideLoader()
                // Opening the error screen is passed as the block to loadTransactionalGenericError
                // instead of being called directly.
                loadTransactionalGenericError<Any> {
                    openErrorScreen(
                        sessionState.code,
                        sessionState.message ?: "mensaje no disponible",
                        sessionState.code,
                        false
                    )
                }
            }
        }
    }

    /**
     * Navigates to the purchase error screen
     */
    fun openErrorScreen(
        httpCode: Int,
        httpErrorMessage: String,
        errorCode: Int,
        isBusinessError: Boolean,
    ) {
        // The error screen is started on top, and this activity stays open beneath it.
        val intent = ExtrasPurchaseErrorActivity.newIntent(
            this,
            errorCode,
        )
        startActivity(intent)
    }

    fun openSuccessScreen(transactionId: String) {
        // The item name and the mapped screen data are both read from mercadoRTDOffer at call
        // time; an empty transactionId from the captive-portal path is passed through unchanged.
        val intent = SuccessExtrasPurchaseActivity.createIntent(
            context = this,
            transactionId = transactionId,
            itemName = viewModel.mercadoRTDOffer.name,
            successScreenData = ExtraDetailMapper.map(viewModel.mercadoRTDOffer),
        )
        startActivity(intent)
    }

    fun handleAction(action: MercadoStudioAction) {
        // Every action is tracked or forwarded to the view model. ChangePack closes this screen.
        // OnPopupClick starts observing the extra for action.id. RequestTerms opens the terms for
        // the current offer's id. CloseDialog hands the offer to the view model.
        when (action) {
            is MercadoStudioAction.ChangePack -> {
                viewModel.trackUiInteraction(action.label)
                finish()
            }

            is MercadoStudioAction.OnPopupClick -> {
                viewModel.trackUiInteraction(action.view)
                observeExtra(action.id)
            }

            is MercadoStudioAction.RequestTerms -> {
                viewModel.trackUiInteraction(action.gaCustomDimensions)
                startActivity(
                    TermsAndConditionsWhiteActivity.buildIntent(
                        this,
                        idTerms = viewModel.mercadoRTDOffer.id,
                        type = action.purchaseType,
                        title = action.title,
                    )
                )
            }

            is MercadoStudioAction.CloseDialog -> {
                viewModel.closePurchaseDialog(viewModel.mercadoRTDOffer)
            }

            is MercadoStudioAction.OnPopupShown -> viewModel.gaPackPopUP(action.view)
        }
    }

    /** The dialog's payment methods lead to the offer's payment selection; close leaves the screen. */
    private fun handleNavigation(navigation: ExtrasPurchaseNavigation) {
        // Payment selection opens for the current offer's id, with this activity left beneath it.
        when (navigation) {
            is ExtrasPurchaseNavigation.GoToPaymentMethods ->
                startActivity(ExtraPurchasePaymentSelectionActivity.createIntent(this, viewModel.mercadoRTDOffer.id))
            is ExtrasPurchaseNavigation.Close -> finish()
        }
    }

    /**
     * transactionId defaults to "" for the captive-portal path; both events receive the same name,
     * ID and current offer, in this order.
     */
    fun requestPurchase(
        screenName: String,
        transactionId: String = "",
    ) {
        viewModel.gaPackSend(
            rtdPackName = screenName,
            transactionId = transactionId,
            mercadoOffer = viewModel.mercadoRTDOffer,
        )
        viewModel.gaPackSendTransactionEvent(
            rtdPackName = screenName,
            transactionId = transactionId,
            mercadoOffer = viewModel.mercadoRTDOffer,
        )
    }
}
