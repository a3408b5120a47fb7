/*
 * Runs a fixed-price pack purchase. Once the session is ready, it reads the pack and card from the
 * intent extras, passes the flow extras to the view model, posts the purchase and renders a
 * Compose screen. Purchase outcomes from that screen go to a success, pending or error screen. The
 * error screen is launched for a result, and its result code decides what this activity returns to
 * its own caller before it finishes.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.PackDetailBase
import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse
import ar.com.zalvafen.galnorix.api.model.PackStatus
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.SuccessPurchasePacksData
import ar.com.zalvafen.galnorix.view.packs.PendingZenvaDorActivity
import ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity
import ar.com.zalvafen.galnorix.view.payments.ErrorPaymentActivity
import analytics2.AnalyticsTracker
import app.creditcard.CreditCardBrands
import app.packs.mapper.PackMapper
import app.packs.PacksUtils
import fixedprice.nightpacks.PaymentInProgressScreen
import fixedprice.nightpacks.PurchaseResult
import app.packs2.FixedPricePackRepository
import app.res.StringResourceIds
import api.packs.PacksFixedPriceService
import session.UserSession
import app.utils2.CountDownTimerController
import fixedprice.viewmodel.PaymentInProcessViewModel

class PaymentInProgressActivity : WhiteBaseActivity() {

    /**
     * Built lazily so that createViewModel, which reads a string resource through the activity,
     * runs on first use and not while the activity is being constructed.
     */
    private val presenter by lazy { createViewModel(this) }

    override val viewModel: PaymentInProcessViewModel get() = presenter

    /**
     * This registration runs as a field initializer during construction, before the activity is
     * started, as the result API requires. Every result from the error screen is forwarded to
     * handleResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> handleResult(this, result) }

    @androidx.compose.runtime.Composable
    private fun PaymentInProgressActivity.buildContent(fixedPricePackDetail: FixedPricePackDetail) {
        viewModel.currentUiState().let {
            // Actions from the base layout go to the single-argument handleAction overload.
            // Purchase outcomes go to the companion's handleAction together with the pack detail
            // captured here.
            PaymentInProgressScreen(
                uiState = it,
                lightBaseActions = { handleAction(it) },
                paymentInProgressActions = { handleAction(this, fixedPricePackDetail, it) },
            )
            // This runs in the composable body, so it executes each time buildContent composes or
            // recomposes.
            viewModel.trackScreen()
        }
    }

    private fun openPendingPurchase(fixedPricePackDetail: FixedPricePackDetail, transactionID: String) {
        val purchaseIntent = PendingZenvaDorActivity.newInstance(
            this,
            fixedPricePackDetail,
            intent.getParcelableExtraCompat<CreditCard>(CARD_INFORMATION),
            viewModel.screenInfo.flow,
            viewModel.screenInfo.subflow,
            transactionID,
        )
        // Unlike openSuccessScreen, this does not finish the activity, so it stays on the back
        // stack under the pending screen.
        startActivity(purchaseIntent)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        val creditCard = intent.getParcelableExtraCompat<CreditCard>(CARD_INFORMATION)
        val packDetail: FixedPricePackDetail? = intent.getParcelableExtraCompat(PACK_DETAIL)
        // The extra records whether a new card is being added, so it is inverted here. A missing
        // extra defaults to false, which makes isExistingCard true.
        val isExistingCard: Boolean = intent.getBooleanExtra(IS_ADDING_NEW_CARD, false).not()

        // createIntent accepts a null card, so this check can be reached. When it fails, a generic
        // error is shown and no purchase is posted.
        if (creditCard == null || packDetail == null) {
            loadGenericError()
            return
        }

        // Runs before postZenvaDor so that the view model holds the flow and subflow before the
        // purchase starts.
        applyFlowExtras()

        viewModel.postZenvaDor(
            lineNumber = currentSession.currentService.serviceId,
            packId = packDetail.id,
            cardData = with(PacksUtils) { creditCard.buildPurchaseRequest(isExistingCard) },
        )

        startBaseScreen {
            buildContent(packDetail)
        }
    }

    private fun openSuccessScreen(fixedPricePackDetail: FixedPricePackDetail, transactionId: String) {
        val packName = fixedPricePackDetail.name
        // The fixed-price detail is first mapped to the generic PackDetailBase, because
        // toSuccessData builds the success payload from that type.
        val packDetailBase: PackDetailBase = with(PackMapper) { fixedPricePackDetail.toPackDetail() }
        val successData: SuccessPurchasePacksData = PackMapper.toSuccessData(packDetailBase)
        val successIntent = SuccessPacksPurchaseActivity.createIntent(
            this,
            transactionId,
            packName,
            successData,
            viewModel.screenInfo.flow,
            viewModel.screenInfo.subflow,
            intent.getParcelableExtraCompat<CreditCard>(CARD_INFORMATION),
        )

        startActivity(successIntent)
        // Finishing here means pressing back from the success screen does not return to this
        // screen.
        finish()
    }

    private fun handlePurchaseResponse(
        fixedPricePackDetail: FixedPricePackDetail,
        packBuyResponse: ZenvaDorResponse,
        transactionID: String,
    ) {
        // Any status other than SUCCESS or PENDING ends in the generic error, even though the call
        // itself reported success.
        when (packBuyResponse.status) {
            PackStatus.SUCCESS -> openSuccessScreen(fixedPricePackDetail, transactionID)
            PackStatus.PENDING -> openPendingPurchase(fixedPricePackDetail, transactionID)
            else -> loadGenericError()
        }
    }

    /**
     * Passes the card brand name and last digits to the error screen. takeLast(4) on
     * "1234567890123456" gives "3456", a shorter number is passed whole, and a null card or number
     * gives an empty string.
     */
    private fun openErrorScreen(errorCode: Int, errorMessage: String?) {
        val creditCard = intent.getParcelableExtraCompat<CreditCard>(CARD_INFORMATION)
        resultLauncher.launch(
            ErrorPaymentActivity.createIntent(
                this,
                getString(CreditCardBrands.getBrandNameRes(creditCard?.brand)),
                creditCard?.number?.takeLast(4).orEmpty(),
                errorCode,
                errorMessage,
                viewModel.screenInfo.flow,
                viewModel.screenInfo.subflow,
            ),
        )
    }

    private fun applyFlowExtras() {
        with(viewModel) {
            // A missing flow or subflow extra is passed on as an empty string, never null.
            setFlow(intent.getStringExtra(EXTRA_FLOW).orEmpty())
            trackSubFlow(intent.getStringExtra(EXTRA_SUB_FLOW).orEmpty())
        }
    }

    companion object {
        private const val PACK_DETAIL = "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentInProcessActivity.packDetail"
        private const val CARD_INFORMATION = "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentInProcessActivity.cardInformation"
        private const val IS_ADDING_NEW_CARD = "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentInProcessActivity.isAddingNewCard"
        /**
         * This key is never written by createIntent. handleResult uses it only to attach the card
         * to the result returned to the caller.
         */
        private const val CONFIRMATION_CARD_EXTRA = "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentInProcessActivity.confirmationCardExtra"
        private const val EXTRA_FLOW = "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentInProcessActivity.flow"
        private const val EXTRA_SUB_FLOW = "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentInProcessActivity.subFlow"

        /**
         * Builds the only intent layout that onSessionSuccess reads. The card, flow and subFlow
         * may be null, and a null card leads to the generic error.
         */
        fun createIntent(
            context: Context,
            packDetail: FixedPricePackDetail,
            card: CreditCard?,
            isAddingNewCard: Boolean,
            flow: String?,
            subFlow: String?,
        ) = Intent(context, PaymentInProgressActivity::class.java).apply {
            putExtra(PACK_DETAIL, packDetail)
            putExtra(CARD_INFORMATION, card)
            putExtra(IS_ADDING_NEW_CARD, isAddingNewCard)
            putExtra(EXTRA_FLOW, flow)
            putExtra(EXTRA_SUB_FLOW, subFlow)
        }

        /**
         * Wires the repository to a new service instance, and gives the view model a countdown
         * timer and an analytics tracker named by a string resource.
         */
        private fun createViewModel(activity: PaymentInProgressActivity): PaymentInProcessViewModel {
            val packsRetrofitServices: PacksFixedPriceService = PacksFixedPriceService()
            return PaymentInProcessViewModel(
                model = FixedPricePackRepository(packsRetrofitServices),
                timer = CountDownTimerController(),
                interactor = AnalyticsTracker(activity.getString(StringResourceIds.analyticsScreenName)),
            )
        }

        /**
         * Internal so the screen lambda in buildContent can route results through it. A failed
         * purchase opens the error screen, and a completed call is judged by its response status.
         */
        internal fun handleAction(
            activity: PaymentInProgressActivity,
            fixedPricePackDetail: FixedPricePackDetail,
            action: PurchaseResult,
        ) {
            when (action) {
                is PurchaseResult.OnFailedPurchase -> activity.openErrorScreen(action.errorCode, action.errorMessage)
                is PurchaseResult.OnSuccess -> activity.handlePurchaseResponse(
                    fixedPricePackDetail = fixedPricePackDetail,
                    transactionID = action.transactionId,
                    packBuyResponse = action.zenvaDorResponse,
                )
            }
        }

        private fun handleResult(
            activity: PaymentInProgressActivity,
            result: ActivityResult,
        ) {
            val resultCode = result.resultCode
            when (resultCode) {
                // RESULT_FIRST_USER is 1, and it is returned to the caller without any data.
                Activity.RESULT_FIRST_USER -> {
                    activity.setResult(resultCode)
                }

                // Result code 3 passes the returned data through unchanged.
                3 -> {
                    activity.setResult(resultCode, result.data)
                }

                else -> {
                    // Every other code, including RESULT_OK (-1) and RESULT_CANCELED (0), returns
                    // the error screen's data, or a new Intent if there was none, with this
                    // activity's card added under CONFIRMATION_CARD_EXTRA.
                    activity.setResult(
                        resultCode,
                        (result.data ?: Intent()).apply {
                            putExtra(CONFIRMATION_CARD_EXTRA, activity.intent.getParcelableExtraCompat<CreditCard>(
                                CARD_INFORMATION,
                            ))
                        },
                    )
                }
            }
            // The activity finishes in every branch, so it never shows again after the error
            // screen closes.
            activity.finish()
        }
    }
}

// Reads a parcelable extra, using the typed lookup on newer Android versions.
private inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(key: String): T? =
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        // The comparison is strictly greater, so API 33 itself takes the legacy branch below.
        getParcelableExtra(key, T::class.java)
    } else {
        // The safe cast returns null, instead of throwing, when the stored parcelable is not a T.
        @Suppress("DEPRECATION")
        getParcelableExtra<Parcelable>(key) as? T
    }
