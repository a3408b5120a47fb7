/*
 * Shows one fixed-price pack, chosen by an id passed as an intent extra, lets the user buy it, and
 * routes to a success or error screen. The view model is built on first access through
 * ViewModelProvider, with a factory that wraps a repository and result manager created here.
 * onSessionSuccess needs both a MobileAccount and the extra. With both present, it stores the
 * purchase data, starts loading the pack and installs the Compose screen, whose events go to
 * handleAction. A Purchase action subscribes to the purchase state, and each state drives the
 * loader, tracking and navigation.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.fixedPrice

import account.MobileAccount
import action.BaseAction
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity
import ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseErrorActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import base.CustomErrorState
import base.EmptySuccessState
import common.ErrorState
import common.LoadingState
import base.ResultState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import local.PurchaseResultStorage
import manager.PurchaseResultManager
import packs.PackTypeMapper
import purchase.PurchaseAction
import purchase.RTDFixedPricePurchaseScreen
import repository.FixedPricePurchaseRepository
import session.Session
import viewmodel.RTDFixedPricePurchaseViewModel

class RTDFixedPricePurchaseActivity : LightBaseActivity() {

    /**
     * lazy defers the ViewModelProvider lookup until viewModel is first read.
     */
    override val viewModel: RTDFixedPricePurchaseViewModel by lazy(::createViewModel)

    override fun onSessionSuccess(currentSession: Session) {
        val user = currentSession.getAccount() as? MobileAccount

        user?.let {
            val extraId = intent.getStringExtra(EXTRA_ID)

            // A missing extra, for example when the activity was not started through createIntent,
            // is handled like a failed session.
            if (extraId != null) {
                viewModel.setPurchaseData(user.getLineId(), extraId)

                // loadPack is requested before the Compose content is installed.
                viewModel.loadPack()

                setComposeContent {
                    // Picking a straps type stores it, refreshes the UI state, re-tracks the
                    // screen view under the current screen name and then sends GoBack through the
                    // base handler.
                    RTDFixedPricePurchaseScreen(
                        uiState = viewModel.getUiState(),
                        dispatch = { handleBaseAction(it) },
                        lineId = currentSession.getAccount().getLineId(),
                        onEvent = { handleAction(it) },
                        strapsType = { strapsTypeSelected ->
                            viewModel.setStrapsType(strapsTypeSelected)
                            viewModel.refreshUiState()
                            viewModel.trackScreenView(viewModel.getScreenName())
                            handleBaseAction(BaseAction.GoBack)
                        },
                    )
                }
            } else {
                handleSessionError()
            }
        } ?: kotlin.run { handleSessionError() }
    }

    /**
     * Close, Purchase and OpenTerms record their UI interaction before acting. PackShown and
     * OptionSelected go straight to the view model.
     */
    fun handleAction(action: PurchaseAction) {
        when (action) {
            is PurchaseAction.PackShown -> {
                viewModel.onPackShown(
                    fixedPricePurchasePack = viewModel.getPack()
                )
            }

            is PurchaseAction.Close -> {
                viewModel.trackUiInteraction(action.getInteraction())
                finish()
            }

            is PurchaseAction.Purchase -> {
                viewModel.trackUiInteraction(action.getInteraction())
                // No purchase call is made here. The action only attaches an observer to the view
                // model's purchase state.
                observePurchaseState()
            }

            is PurchaseAction.OpenTerms -> {
                viewModel.trackUiInteraction(action.getInteraction())
                startActivity(
                    TermsAndConditionsWhiteActivity.createIntent(
                        context = this,
                        itemType = action.getItemType(),
                        itemId = action.getItemId(),
                        screenView = viewModel.getScreenInfo().getScreenView()
                    )
                )
            }

            is PurchaseAction.OptionSelected -> {
                viewModel.onOptionSelected(action.getOption())
            }
        }
    }

    fun observePurchaseState() {
        // The title is read once, before observing, from the string resource of the pack's mapped
        // type. It is reused as the screen name in tracking.
        val packTitle = getString(PackTypeMapper.fromPack(viewModel.getPack()).packTitle)

        viewModel.getPurchaseState().observe(this) { purchaseState ->
            when (purchaseState) {
                is LoadingState -> viewModel.showLoader()
                is SuccessState -> {
                    trackPurchaseScreen(
                        screenName = packTitle,
                        transactionId = purchaseState.getTransactionId()
                    )

                    openSuccessScreen(transactionId = purchaseState.getTransactionId())
                }

                is EmptySuccessState -> {
                    trackPurchaseScreen(screenName = packTitle)
                    // An empty success carries no transaction id, so an empty string goes to the
                    // success screen and tracking uses its default.
                    openSuccessScreen(transactionId = "")
                }

                is ErrorState -> {
                    viewModel.hideLoader()
                    // Generic errors forward only the numeric code from the error to the error
                    // screen.
                    openErrorScreen(errorCode = purchaseState.getError().code)
                }

                is CustomErrorState -> {
                    viewModel.hideLoader()
                    // Custom errors are shown through showCustomError. The error screen opens only
                    // if that dialog calls onErrorNavigate.
                    showCustomError(
                        errorCodeSubtypeMappings = purchaseState,
                        screenView = viewModel.getScreenInfo().getScreenView(),
                        onErrorNavigate = { onPurchaseFailed(purchaseState) },
                    )
                }
            }
        }
    }

    /**
     * The cast to CustomErrorState holds because the only caller is the CustomErrorState branch.
     */
    private fun onPurchaseFailed(
        purchaseState: ResultState
    ) {
        openErrorScreen(
            errorCode = (
                (
                    purchaseState as CustomErrorState
                    ).getErrorCode()
                )
        )
    }

    /**
     * ViewModelProvider returns the instance already stored for this owner if there is one.
     * Otherwise it calls the factory, which runs createPurchaseViewModel.
     */
    private fun createViewModel(): RTDFixedPricePurchaseViewModel {
        val viewModelCreator: () -> RTDFixedPricePurchaseViewModel = { createPurchaseViewModel() }

        return ViewModelProvider(
            owner = this,
            factory = ViewModelFactory(viewModelCreator)
        ).get(modelClass = RTDFixedPricePurchaseViewModel::class.java)
    }

    private fun createPurchaseViewModel(): RTDFixedPricePurchaseViewModel {
        val purchaseRepository = FixedPricePurchaseRepository()
        val purchaseResultLocalManager = PurchaseResultManager(PurchaseResultStorage())

        return RTDFixedPricePurchaseViewModel(
            purchaseRepository = purchaseRepository,
            purchaseResultLocalManager = purchaseResultLocalManager
        )
    }

    /**
     * The pack name and mapped type are read from the view model's current pack when navigating.
     */
    private fun openSuccessScreen(transactionId: String) {
        startActivity(
            SuccessExtrasPurchaseActivity.createIntent(
                this,
                transactionId,
                viewModel.getPack().name,
                PackTypeMapper.fromPack(viewModel.getPack())
            )
        )
    }

    fun openErrorScreen(errorCode: Int) {
        startActivity(
            ExtrasPurchaseErrorActivity.createIntent(
                context = this,
                errorCode = errorCode,
                screenView = viewModel.getScreenInfo().getScreenView()
            )
        )
    }

    /**
     * Both the tracking call and the logging call get the same screen name, transaction id and
     * pack. The id defaults to an empty string.
     */
    private fun trackPurchaseScreen(screenName: String, transactionId: String = "") {
        viewModel.trackPurchaseSuccess(screenName, transactionId, viewModel.getPack())
        viewModel.logPurchaseSuccess(screenName, transactionId, viewModel.getPack())
    }

    companion object {
        fun createIntent(
            context: Context,
            extraId: String,
        ): Intent = Intent(
            context,
            RTDFixedPricePurchaseActivity::class.java
        ).apply {
            putExtra(EXTRA_ID, extraId)
        }

        /**
         * The key is scoped by the full class name. createIntent writes it and onSessionSuccess
         * reads it.
         */
        private const val EXTRA_ID = "ar.com.zalvafen.galnorix.view.extras.packs.fixedPrice.RTDFixedPricePurchaseActivity.extraId"
    }
}
