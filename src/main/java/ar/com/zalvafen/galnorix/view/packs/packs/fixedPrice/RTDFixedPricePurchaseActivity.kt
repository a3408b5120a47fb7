/*
 * Runs a fixed-price pack purchase for the pack id passed in the launch Intent. onSessionSuccess
 * needs a FixedPriceSession and a pack id, then sets up the view model, loads the pack detail and
 * renders FixedPriceScreen; failing either check, it shows the generic error. Screen callbacks
 * reach handleNavEvent and handleAction through companion helpers. Confirm starts the purchase,
 * and Retry begins observing the purchase state. handleState then turns each PurchaseState into a
 * loader change, a saved purchase plus the success screen, or an error screen.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice

import packsformat.PacksFormatter
import navigation.NavEvent
import zenvador.PurchaseAction
import packscreens.FixedPriceScreen
import common.ApiError
import common.Loading
import common.PurchaseState
import common.RetryableError
import common.Skipped
import common.Success
import common.ViewModelFactory
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import androidx.lifecycle.ViewModelProvider
import accounts.FixedPriceSession
import session.Session
import rtdpurchase.RTDFixedPriceViewModel
import api.packs.PacksFixedPriceService as PacksService
import app.packs.mapper.PackMapper
import android.content.Context
import android.content.Intent
import purchasedomain.ZenvaDorUseCase
import purchasedata.PackPurchaseRepository

class RTDFixedPricePurchaseActivity :
    LightBaseActivity() {

    override val viewModel: RTDFixedPriceViewModel by lazy { createViewModel(this) }

    companion object {

        /**
         * The full key string is written out and must match between newIntent and the read in
         * onSessionSuccess.
         */
        private const val PACK_ID_PARAM =
            "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.RTDFixedPricePurchaseActivity.packId"

        fun newIntent(context: Context, packId: String): Intent =
            Intent(context, RTDFixedPricePurchaseActivity::class.java).putExtra(PACK_ID_PARAM, packId)

        private fun createViewModel(activity: RTDFixedPricePurchaseActivity): RTDFixedPriceViewModel {
            val viewModelFactory = ViewModelFactory {createInitialViewModel()}
            return ViewModelProvider(activity, viewModelFactory)[RTDFixedPriceViewModel::class.java]
        }

        private fun createInitialViewModel(): RTDFixedPriceViewModel {
            // The view model gets the pack service and a purchase use case over the repository;
            // the provider keeps it, so this runs once per stored instance.
            return RTDFixedPriceViewModel(
                PacksService(),
                ZenvaDorUseCase(PackPurchaseRepository())
            )
        }

        private fun handleEvent(activity: RTDFixedPricePurchaseActivity, event: NavEvent) {
            activity.handleNavEvent(event)
        }

        private fun handlePurchaseEvent(activity: RTDFixedPricePurchaseActivity, action: PurchaseAction) {
            activity.handleAction(action)
        }

        /**
         * The pack id is stored before onConfirmPack and the analytics call, so both see the
         * chosen pack. Dismiss reaches handleNavEvent, which acts only on Back, so this does not
         * finish the activity.
         */
        private fun onPackIdSelected(activity: RTDFixedPricePurchaseActivity, packId: String) {
            activity.viewModel.updateActidId(packId)
            activity.viewModel.onConfirmPack()
            activity.viewModel.sendAnalyticsAddDataWhenOnContinueTapped(activity.viewModel.getDataMap())
            activity.handleNavEvent(NavEvent.Dismiss)
        }

        /**
         * packTitle is worked out once in observeState and reused for every state. The loader is
         * hidden only on the two error branches, because the success branches leave the screen.
         */
        private fun handleState(activity: RTDFixedPricePurchaseActivity, packTitle: String, state: PurchaseState) {
            when (state) {
                is Loading -> {
                    activity.viewModel.showLoader()
                }

                is Success -> {
                    // The Success data is used both as the saved pack id and as the transaction id
                    // on the success screen.
                    activity.savePurchase(packTitle, state.data)
                    activity.navigateToSuccess(state.data)
                }

                is Skipped -> {
                    // Skipped saves with the default empty id and opens the success screen with an
                    // empty transaction id.
                    activity.savePurchase(packTitle)
                    activity.navigateToSuccess("")
                }

                is ApiError -> {
                    activity.viewModel.hideLoader()
                    activity.navigateToError(state.error.code)
                }

                is RetryableError -> {
                    activity.viewModel.hideLoader()
                    // The generic error's retry callback does not repeat the purchase; it opens
                    // the error screen with the retryable code.
                    activity.loadTransactionalGenericError<Any>(
                        pendingData = activity.viewModel.getTracking().getSection()
                    ) { handleRetry(activity, state) }
                }
            }
        }

        private fun handleRetry(activity: RTDFixedPricePurchaseActivity, state: PurchaseState) {
            // The cast holds because the only caller passes the state matched in the
            // RetryableError branch; any other state would throw ClassCastException.
            activity.navigateToError((state as RetryableError).errorCode)
        }
    }

    override fun onSessionSuccess(currentSession: Session) {
        val account = FixedPriceSession.of(currentSession)
        // The type check is what allows account.id to be read below; any other result shows the
        // generic error.
        if (account is FixedPriceSession) {
            val packId = intent.getStringExtra(PACK_ID_PARAM)
            if (packId != null) {
                // The pack must be set up before loadPackDetail so the detail request knows which
                // account and pack to load.
                viewModel.setUpPack(account.id, packId)
                viewModel.loadPackDetail()
                showBaseScreen {
                    FixedPriceScreen(
                        state = viewModel.getScreenState(),
                        onEvent = { event -> handleEvent(this, event) },
                        userId = account.id,
                        onPurchaseEvent = { action -> handlePurchaseEvent(this, action) },
                        onPackSelected = { selected -> onPackIdSelected(this, selected) },
                        extraContent = null,
                        isNative = true
                    )
                }
            }else{
                showGenericError()
            }
        } else {
            showGenericError()
        }
    }

    /** The pack's sheet closes by itself once a pack is chosen; back leaves the screen. */
    fun handleNavEvent(event: NavEvent) {
        if (event is NavEvent.Back) finish()
    }

    fun navigateToError(code: Int) {
        // This activity is not finished, so going back from the error screen returns here.
        startActivity(PacksPurchaseErrorActivity.createIntent(this, errorCode = code, flow = viewModel.getTracking().getSection()))
    }

    /**
     * The pack parameter is the transaction id. The item name and success data both come from the
     * currently selected pack, mapped to a pack detail first.
     */
    private fun navigateToSuccess(pack: String) {
        startActivity(
            SuccessPacksPurchaseActivity.createIntent(
                context = this,
                transactionId = pack,
                itemName = viewModel.getSelectedPack().name,
                successScreenData = PackMapper.toSuccessData(with(PackMapper) { viewModel.getSelectedPack().toPackDetail() }),
            )
        )
    }

    fun handleAction(action: PurchaseAction) {
        when (action) {
            is PurchaseAction.Confirm -> viewModel.purchase(viewModel.getSelectedPack())
            is PurchaseAction.Close -> {
                viewModel.trackUiInteraction(action.label)
                finish()
            }

            is PurchaseAction.Retry -> {
                viewModel.trackUiInteraction(action.label)
                // Retry is what starts the observation of purchase state, which is how Loading,
                // Success and the error states get handled.
                observeState()
            }

            is PurchaseAction.OpenTerms -> {
                viewModel.trackUiInteraction(action.label)
                startActivity(
                    TermsAndConditionsWhiteActivity.buildIntent(
                        context = this,
                        idTerms = action.packId,
                        title = action.packName,
                        flow = viewModel.getTracking().getSection().orEmpty()
                    )
                )
            }

            is PurchaseAction.ShowError -> viewModel.handleError(action.error)
            is PurchaseAction.Ignore -> Unit
        }
    }

    fun observeState() {
        // The title comes from the category of the pack selected when observation starts, not when
        // each state arrives.
        val packTitle = getString(PacksFormatter.getPackDisplayInfo(PacksFormatter.getPackCategory(viewModel.getSelectedPack())).packTitle)

        viewModel.getPurchaseState().observe(this) { state ->
            handleState(this, packTitle, state)
        }
    }

    /**
     * Registration and tracking get the same title, id and selected pack; the id defaults to empty
     * for the Skipped case.
     */
    private fun savePurchase(packTitle: String, packId : String = "") {
        viewModel.registerPurchase(
            packTitle,
            packId,
            viewModel.getSelectedPack()
        )
        viewModel.trackPurchase(
            packTitle,
            packId,
            viewModel.getSelectedPack()
        )
    }
}
