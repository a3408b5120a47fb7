/*
 * Runs the confirmation step for buying a fixed-price pack: it reads the pack, flow data and
 * optional card from the launching intent, then shows a Compose purchase screen once the session
 * check calls onSessionBlocked. User actions from the screen arrive in dispatchAction, which
 * tracks analytics and then either hands card-style payments to a payment-progress screen or buys
 * invoice and prepaid-credit packs directly by observing the view model. The view model's
 * packDetail is the shared state for every later step, so it must be set before any action runs.
 * Success opens one of two success screens, and failures open a purchase error screen.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.confirmation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity
import ar.com.zalvafen.galnorix.view.packs.SuccessWifiPassActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentInProgressActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity

import app.analytics4.AnalyticsUtils
import app.banner2.BannerRepositoryImpl
import banner.BannerService
import tallevik.getCountryCode
import dagger.hilt.android.AndroidEntryPoint
import fixedprice.viewmodel.PackFixedPricePurchaseViewModel
import app.packs.mapper.PackMapper
import app.packs2.FixedPricePackRepository
import analytics.events.PacksPurchaseAction
import analytics.events.getBodyRes
import analytics.events.getTitleRes
import api.packs.PacksFixedPriceService
import purchase.PurchaseScreen
import app.res.StringResourceIds
import app.offline.ScreenAction
import app.model.MobileService
import session.UserSession
import app.zenvador.PurchaseConfirmScreen
import viewmodel.BaseViewModelFactory
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState

@AndroidEntryPoint
class PacksFixedPriceConfirmationActivity() : Hilt_PacksFixedPriceConfirmationActivity() {

    /**
     * Built lazily through ViewModelProvider, so the factory lambda only runs when no stored
     * instance exists for this activity, and the same view model survives configuration changes
     * along with its packDetail and card.
     */
    override val viewModel: PackFixedPricePurchaseViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                PackFixedPricePurchaseViewModel(
                    FixedPricePackRepository(PacksFixedPriceService()),
                    BannerRepositoryImpl(BannerService()),
                    PurchaseConfirmScreen()
                )
            }
        ).get(
            PackFixedPricePurchaseViewModel::class.java
        )
    }



    /**
     * Entry point for drawing the screen: the pack detail is stored first because every later
     * handler reads viewModel.packDetail, and only a MobileService session gets content.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        val fixedPricePackDetail =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    FIXED_PRICE_PACK_DETAIL_KEY,
                    FixedPricePackDetail::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>(FIXED_PRICE_PACK_DETAIL_KEY) as? FixedPricePackDetail
            }

        if (fixedPricePackDetail != null) {
            viewModel.packDetail = fixedPricePackDetail
        } else {
            // Without a pack detail the method returns before showing anything, so the screen
            // content is never started.
            return
        }

        val serviceInfo = currentSession.serviceInfo as? MobileService
        if (serviceInfo != null) {
            viewModel.baseAnalyticsInteractor.setScreenName(getString(StringResourceIds.event_label_confirmacion_compra))
            // The card extra may be null, as createIntent accepts a null card; content is then
            // drawn from viewModel.creditCard rather than from the raw extra.
            viewModel.setSelectedServiceAndCard(
                 serviceInfo,
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(CREDIT_CARD_KEY, CreditCard::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>(CREDIT_CARD_KEY) as? CreditCard
                }
            )
            showContent(
                currentSession,
                fixedPricePackDetail,
                viewModel.creditCard
            )
        } else {
            // A session whose service is not a MobileService gets the generic error instead of
            // content.
            showGenericError()
        }
    }

    fun showContent(
        currentSession: UserSession,
        fixedPricePackDetail: FixedPricePackDetail,
        creditCard: CreditCard?
    ) {
        // The base screen has no header-click hook, so showLoaderMessage is not wired here.
        startBaseScreenContent {
            Content(currentSession, fixedPricePackDetail, creditCard)
        }
    }

    private fun showLoaderMessage() {
        viewModel.trackClick(getString(StringResourceIds.event_label_header_click))
    }

    @Composable
    private fun Content(
        currentSession: UserSession,
        fixedPricePackDetail: FixedPricePackDetail,
        creditCard: CreditCard?
    ) {
        // The session's service id is what the purchase screen receives as the msisdn.
        val serviceId = currentSession.serviceInfo.serviceId

        PurchaseScreen(
            packDetail = fixedPricePackDetail,
            creditCard = creditCard,
            msisdn = serviceId,
            loaderMessage = viewModel.messageState,
            isAddingNewCard = intent.getBooleanExtra(
                IS_ADDING_NEW_CARD_KEY,
                false
            ),
            onLateralMenuButtonClick = ::handleSubmit,
            onCardChanged = { selectedCard ->
                onCardSelected(currentSession,selectedCard)
            },
            onAction = { dispatchAction(it) },
        )
    }

    /**
     * Order matters here: the title and flow parameters are set, then the screen is tracked, and
     * only afterwards does OnBeginCheckOut ask the view model to confirm the purchase. For
     * example, picking a card updates the title, sets country, flow and sub-flow, then triggers
     * confirmPurchase.
     */
    private fun onCardSelected(
        currentSession: UserSession,
        selectedCard: String
    ) {
        viewModel.updateTitle(selectedCard)
        // The country code comes from the post-login data of the current session.
        applyFlowParams(currentSession.postLogin.getCountryCode())
        viewModel.trackScreen()
        dispatchAction(PacksPurchaseAction.OnBeginCheckOut)
    }

    private fun handleSubmit(screenAction: ScreenAction) {
        handleLightBaseActions(screenAction)
    }
    /**
     * Tracks the click, then opens the terms screen with the pack id and type plus an analytics
     * label derived from the stored pack's type.
     */
    fun openTermsAndConditions(packId: String, packType: String) {
        viewModel.trackClick("conocer terminos y condiciones")
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                this,
                packId,
                packType,
                AnalyticsUtils.getPackTypeLabel(viewModel.packDetail.type)
            )
        )
    }

    /**
     * Central handler for every PacksPurchaseAction; the when covers each action subtype handled
     * here, and all branches except OnCancelClick keep the activity open.
     */
    fun dispatchAction(
        packsPurchaseAction: PacksPurchaseAction
    ) {
        when (packsPurchaseAction) {
            is PacksPurchaseAction.OnBeginCheckOut -> {
                viewModel.confirmPurchase()
            }

            is PacksPurchaseAction.OnConfirmClick -> {
                viewModel.trackClick("Comprar")

                // Card-style methods (PERSONAL_PAY, CREDIT_CARD, DEBIT_CARD) go through a separate
                // progress screen, while INVOICE and PREPAID_CREDIT buy in place using the pack id
                // carried by the action; a pack with no selected method gets the generic error.
                when (viewModel.packDetail.selectedPaymentMethod) {
                    FixedPricePaymentMethod.PERSONAL_PAY,
                    FixedPricePaymentMethod.CREDIT_CARD,
                    FixedPricePaymentMethod.DEBIT_CARD -> navigateToPaymentInProgress()
                    FixedPricePaymentMethod.INVOICE,
                    FixedPricePaymentMethod.PREPAID_CREDIT -> {
                        observeFlow(packsPurchaseAction.packId)
                    }

                    null -> {
                        showGenericError()
                    }
                }
            }

            is PacksPurchaseAction.OnCancelClick -> {
                viewModel.trackClick(getString(StringResourceIds.event_label_cancel_click))
               // goHome is started before finish so this confirmation screen is removed from the
               // back stack.
               goHome()
                finish()
            }
            is PacksPurchaseAction.OnBannerImpression -> {
                viewModel.trackError(packsPurchaseAction.message)
            }
            is PacksPurchaseAction.OnCheckBoxClicked -> {
                // The auto-renewal choice is stored on the view model before the checkbox
                // interaction is tracked with its checked state and component name.
                viewModel.setCreditCardAutoRenewal(packsPurchaseAction.isChecked)
                viewModel.trackUICheckBoxInteractions(
                    checked = packsPurchaseAction.isChecked,
                    name = packsPurchaseAction.component
                )

            }

            is PacksPurchaseAction.OnTermsAndConditionsClick -> {
                openTermsAndConditions(
                    viewModel.packDetail.id,
                    viewModel.packDetail.type.toString()
                )
            }
        }
    }

    /**
     * Sets the country, then the flow, falling back to the screen title when the intent has no
     * flow extra, then the sub-flow step, which falls back to an empty string.
     */
    fun applyFlowParams(country: String) {
        with(viewModel) {
            this.setCountry(country)
            setFlow(
                intent.getStringExtra(FLOW_KEY) ?: getScreenTitle()
            )
            this.trackFlowStep(
                intent.getStringExtra(SUB_FLOW_KEY) ?: ""
            )
        }
    }

    /**
     * Launched through resultLauncher instead of startActivity so the payment screen's result
     * comes back here and is forwarded to this activity's caller.
     */
    fun navigateToPaymentInProgress() {
        resultLauncher.launch(
            PaymentInProgressActivity.createIntent(
                this,
                viewModel.packDetail,
                viewModel.creditCard,
                intent.getBooleanExtra(
                    IS_ADDING_NEW_CARD_KEY,
                    false
                ),
                viewModel.getFlow(),
                viewModel.baseAnalyticsInteractor.getOperationId()
            )
        )
    }

    /**
     * Maps each purchase state to UI: loading shows the loader, success navigates on with the
     * transaction id, and each error type hides the loader before or after showing its error.
     */
    private fun observeFlow(fpPackId: String) {

        viewModel.buyFixedPricePack(fpPackId).observe(this) { event ->
            when (event) {
                is LoadingState -> viewModel.showLoader()
                is SuccessState -> navigateToSuccess(event.transactionId)
                is BasicEmptyResponse -> {
                    viewModel.hideLoader()
                    showGenericError()
                }

                is BusinessErrorResponse -> {
                    viewModel.hideLoader()
                    // Business errors are reported with the fixed HTTP_STATUS_CODE as the code and
                    // the business error's own code as errorCode; a null message becomes a fixed
                    // placeholder text.
                    showPurchaseErrorDialog(
                        HTTP_STATUS_CODE,
                        message = event.businessError.message ?: "mensaje no disponible",
                        errorCode = event.businessError.code,
                        isBusinessError = true
                    )
                }
                is ErrorResponse -> {
                    // The purchase error screen is shown, then the loader is hidden.
                    showPurchaseError(event)
                    viewModel.hideLoader()
                }

            }
        }
    }

    /**
     * For plain errors the same errorCode is passed as both the HTTP code and the error code, and
     * a null message gets the same placeholder used for business errors.
     */
    private fun showPurchaseError(event: ErrorResponse<*>) {
        showPurchaseErrorDialog(
            event.errorCode,
            message = event.errorMessage
                ?: "mensaje no disponible",
            errorCode = event.errorCode,
            isBusinessError = false
        )
    }

    /**
     * Tracks the HTTP error first, using the title and body strings that errorCode maps to, then
     * opens the purchase error screen with that code and the current flow.
     */
    private fun showPurchaseErrorDialog(
        code: Int,
        message: String,
        errorCode: Int,
        isBusinessError: Boolean
    ) {
        viewModel.trackHttpError(
            code,
            message,
            errorCode,
            getString(getTitleRes(errorCode)),
            getString(getBodyRes(errorCode)),
            isBusinessError,
            getString(getTitleRes(errorCode))
        )
        startActivity(
            PacksPurchaseErrorActivity.createIntent(
                context = this,
                errorCode = errorCode,
                flow = viewModel.getFlow()
            )
        )
    }

    companion object {

        /**
         * Each key is used both by createIntent and by the reads in this class, so a value changed
         * here changes both sides together.
         */
        private const val FIXED_PRICE_PACK_DETAIL_KEY =
            "ar.com.zalvafen.galnorix.view.extras.PacksFixedPricePurchaseActivity.fixedPricePackDetail"
        private const val FLOW_KEY =
            "ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksFixedPricePurchaseActivity.flow"
        private const val CREDIT_CARD_KEY =
            "ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksFixedPricePurchaseActivity.creditCard"
        private const val IS_ADDING_NEW_CARD_KEY =
            "ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksFixedPricePurchaseActivity.isAddingNewCard"
        private const val SUB_FLOW_KEY =
            "ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksFixedPricePurchaseActivity.subFlow"
        /**
         * Packs whose category equals this value get the Wi-Fi pass success screen instead of the
         * generic one.
         */
        private const val PACK_CATEGORY_TETHERING = "data-tethering"
        private const val HTTP_STATUS_CODE = 209

        /**
         * The card may be null and isAddingNewCard defaults to false; all five extras are always
         * written, so the reads in this class find every key present.
         */
        fun createIntent(
            context: Context,
            fixedPricePack: FixedPricePackDetail,
            paymenToken: CreditCard?,
            isAddingNewCard: Boolean = false,
            flow: String,
            subFlow: String
        ): Intent {
            val intent = Intent(context, PacksFixedPriceConfirmationActivity::class.java)
            intent.putExtra(PacksFixedPriceConfirmationActivity.FIXED_PRICE_PACK_DETAIL_KEY, fixedPricePack)
            intent.putExtra(PacksFixedPriceConfirmationActivity.FLOW_KEY, flow)
            intent.putExtra(PacksFixedPriceConfirmationActivity.CREDIT_CARD_KEY, paymenToken)
            intent.putExtra(PacksFixedPriceConfirmationActivity.IS_ADDING_NEW_CARD_KEY, isAddingNewCard)
            intent.putExtra(PacksFixedPriceConfirmationActivity.SUB_FLOW_KEY, subFlow)

            return intent
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Result code 1 from the payment screen is forwarded as 3
            if (result.resultCode == 1) {
                setResult(3)
            } else {
                // Every other result code is passed on unchanged together with its data intent,
                // whereas the remapped code 1 is forwarded without data; in both cases this
                // activity then finishes.
                setResult(result.resultCode, result.data)
            }
            finish()
        }

    /**
     * A category of "data-tethering" leads to the Wi-Fi pass screen with the raw pack detail; any
     * other category maps the pack through PackMapper into success-screen data. The operation id
     * is passed as the sub-flow.
     */
    private fun navigateToSuccess(transactionId: String) {
        if (viewModel.packDetail.category == PACK_CATEGORY_TETHERING) {
            startActivity(
                SuccessWifiPassActivity.createIntent(
                    context = this,
                    transactionId = transactionId,
                    fixedPricePackDetail = viewModel.packDetail,
                    itemName = viewModel.packDetail.name,
                )
            )
        } else {
            startActivity(
                SuccessPacksPurchaseActivity.createIntent(
                    context = this,
                    transactionId = transactionId,
                    itemName = viewModel.packDetail.name,
                    successScreenData =
                        PackMapper
                            .toSuccessData(
                                with(PackMapper) { viewModel.packDetail.toPackDetail() }
                            ),
                    flow = viewModel.getFlow(),
                    subFlow = viewModel.baseAnalyticsInteractor.getOperationId()
                )
            )
        }
    }

}
