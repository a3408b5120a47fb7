/*
 * Shows the confirmation step for buying a fixed-price roaming pack and sends the user's choice on
 * to the next screen. Callers start it with the intent from buildIntent. When onSessionBlocked
 * runs with the current session, it reads the pack and optional card back out, stores flow,
 * sub-flow and card on the view model, and draws the Compose confirmation screen. Events from that
 * screen return through handlePurchaseAction, which either charges the line through the view model
 * or opens the payment-in-progress, error, success or terms screens.
 */
package ar.com.zalvafen.galnorix.view.roaming

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.ui.Modifier
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentInProgressActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import fixedprice.viewmodel.PackFixedPricePurchaseRoamingViewModel
import app.model.PostLogin
import app.packs.mapper.PackMapper
import resources.R
import roaming.screens.showConfirmationScreen
import roaming.screens.RoamingPackEvent
import app.telephony.RoamingPacksRouter
import session.UserSession
import formatting.TextFormatter
import app.packs.mapper.PackMapper.toPackDetail

class FixedPriceRoamingZenvaDorActivity : Hilt_FixedPriceRoamingZenvaDorActivity() {

    override val viewModel: PackFixedPricePurchaseRoamingViewModel by viewModels()

    companion object {
        // The keys are private, so buildIntent writes these extras and only this class reads them
        // back.
        private const val EXTRA_FIXED_PRICE_PACK_DETAIL_CONFIRMATION =
            "ar.com.zalvafen.galnorix.view.extras.FixedPriceRoamingPackConfirmationActivity.fixedPricePackDetail"
        private const val EXTRA_CREDIT_CARD_CONFIRMATION =
            "ar.com.zalvafen.galnorix.view.extras.FixedPriceRoamingPackConfirmationActivity.creditCard"
        private const val EXTRA_IS_ADDING_NEW_CARD_CONFIRMATION =
            "ar.com.zalvafen.galnorix.view.extras.FixedPriceRoamingPackConfirmationActivity.isAddingNewCard"
        private const val EXTRA_FLOW_CONFIRMATION =
            "ar.com.zalvafen.galnorix.view.extras.FixedPriceRoamingPackConfirmationActivity.flow"
        private const val EXTRA_SUBFLOW_CONFIRMATION =
            "ar.com.zalvafen.galnorix.view.extras.FixedPriceRoamingPackConfirmationActivity.subFLow"

        // creditCard may be null; onSessionBlocked then stores a null card on the view model.
        fun buildIntent(
            context: Context,
            fixedPricePackDetail: FixedPricePackDetail,
            creditCard: CreditCard?,
            isAddingNewCard: Boolean,
            flow: String,
            subFlow: String
        ): Intent = Intent(context, FixedPriceRoamingZenvaDorActivity::class.java).apply {
            putExtra(
                EXTRA_FIXED_PRICE_PACK_DETAIL_CONFIRMATION,
                fixedPricePackDetail
            )
            putExtra(
                EXTRA_CREDIT_CARD_CONFIRMATION,
                creditCard
            )
            putExtra(
                EXTRA_IS_ADDING_NEW_CARD_CONFIRMATION,
                isAddingNewCard
            )
            putExtra(
                EXTRA_FLOW_CONFIRMATION,
                flow
            )
            putExtra(
                EXTRA_SUBFLOW_CONFIRMATION,
                subFlow
            )
        }
    }

    /**
     * This is registered as a property initializer, so registration happens before the activity
     * starts, as the Activity Result API requires. When the payment screen returns
     * RESULT_FIRST_USER, this activity reports 3 to its own caller. Any other result code is
     * passed on with its data. In every case this screen then finishes, so its caller receives the
     * payment outcome directly.
     */
    val purchaseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_FIRST_USER) {
            setResult(3)
        } else {
            setResult(result.resultCode, result.data)
        }
        finish()
    }

    private fun openTermsAndConditions(roamingPackId: String, roamingPackName: String) {
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                context = this,
                idTerms = roamingPackId,
                type = roamingPackName,
                flow = viewModel.getAnalyticsConfig().flow
            )
        )
    }

    private fun requestPayment(lineNumber: String, fixedPricePackDetailId: String) {
        viewModel.buyPack(lineNumber, fixedPricePackDetailId)
    }

    /**
     * Builds the confirmation UI inside the base screen, then records the screen view and passes
     * the pack, mapped to a pack detail, to purchasePack. The line charged on confirm is the
     * session's service id. The checkbox starts from the isAddingNewCard extra, or false when that
     * extra is absent.
     */
    fun showPurchaseScreen(session: UserSession, detail: FixedPricePackDetail) {
        showBaseScreen(
            title = getString(R.string.k1_roaming_confirm_toolbar_title),
            content = {
                showConfirmationScreen(
                    modifier = Modifier,
                    roamingPurchaseUiState = viewModel.getState(),
                    lineNumber = session.serviceInfo.serviceId,
                    fixedPricePackDetail = detail,
                    creditCard = viewModel.creditCard,
                    lightBaseActions = { handleLightBaseActions(it) },
                    roamingPackActions = { handlePurchaseAction(session.serviceInfo.serviceId, it) },
                    isChecked = intent.getBooleanExtra(
                        EXTRA_IS_ADDING_NEW_CARD_CONFIRMATION,
                        false
                    )
                )
            }
        )
        viewModel.trackScreen()
        viewModel.purchasePack(detail.toPackDetail())
    }

    /**
     * Card-type payments continue in a separate screen whose result comes back through
     * purchaseLauncher. The card, flow and sub-flow it receives are the values onSessionBlocked
     * and bindSession stored on the view model.
     */
    fun openPaymentInProgress(fixedPricePackDetail: FixedPricePackDetail) {
        purchaseLauncher.launch(
            PaymentInProgressActivity.createIntent(
                this,
                fixedPricePackDetail,
                viewModel.creditCard,
                intent.getBooleanExtra(
                    EXTRA_IS_ADDING_NEW_CARD_CONFIRMATION,
                    false
                ),
                viewModel.getFlow(),
                viewModel.subFlow
            )
        )
    }

    fun openPurchaseError(
        businessError: BusinessError
    ) {
        startActivity(
            PacksPurchaseErrorActivity.createIntent(
                this,
                businessError.code,
                errorCodeMessage = businessError.message,
                flow = viewModel.getFlow()
            )
        )
        // Finishing here means going back from the error screen skips this confirmation.
        finish()
    }

    /**
     * Handles every event from the confirmation screen. Cancel goes home and closes this screen,
     * and success opens the success screen and closes it too. A plain purchase error opens the
     * roaming error screen but leaves this screen on the back stack.
     */
    fun handlePurchaseAction(lineNumber: String, action: RoamingPackEvent) {
        when (action) {
            RoamingPackEvent.OnCancelClick -> {
                viewModel.trackUiInteraction(getString(R.string.roaming_cancel_confirm_packs_event_label))
                goHome()
                finish()
            }

            is RoamingPackEvent.OnConfirmClick -> {
                viewModel.trackUiInteraction(getString(R.string.roaming_confirm_packs_and_purhcase_event_label))
                // For example, a pack paid with CREDIT_CARD opens the payment-in-progress screen,
                // and one paid by INVOICE is charged directly through buyPack. A pack with no
                // method selected shows the generic error and charges nothing.
                when (action.roamingPack.selectedPaymentMethod) {
                    FixedPricePaymentMethod.INVOICE,
                    FixedPricePaymentMethod.PREPAID_CREDIT -> {
                        requestPayment(
                            lineNumber = lineNumber,
                            fixedPricePackDetailId = action.roamingPack.id
                        )
                    }

                    FixedPricePaymentMethod.CREDIT_CARD,
                    FixedPricePaymentMethod.DEBIT_CARD,
                    FixedPricePaymentMethod.PERSONAL_PAY -> {
                        openPaymentInProgress(fixedPricePackDetail = action.roamingPack)
                    }

                    null -> showGenericError()
                }
            }

            is RoamingPackEvent.OnTermsAndConditionsClick -> {
                viewModel.trackUiInteraction(getString(R.string.roaming_terms_packs_and_purhcase_event_label))
                openTermsAndConditions(
                    roamingPackId = action.roamingPackId,
                    roamingPackName = TextFormatter.format(action.roamingPackType.name)
                )
            }

            is RoamingPackEvent.OnPurchaseError -> {
                startActivity(
                    RoamingZenvaDorErrorActivity.createIntent(
                        context = this,
                        httpCode = action.httpCode,
                        errorCode = action.errorCode,
                        errorCodeMessage = action.errorCodeMessage
                    )
                )
            }

            is RoamingPackEvent.OnCheckBoxClicked -> {
                // The checkbox state is kept on the view model and tracked under the component
                // name the event carries.
                viewModel.setCreditCardFlag(action.isChecked)
                viewModel.trackUICheckBoxInteractions(
                    trackingName = action.component,
                    checked = action.isChecked
                )
            }

            is RoamingPackEvent.OnPurchaseBusinessError -> {
                openPurchaseError(businessError = action.businessError)
            }

            is RoamingPackEvent.OnSuccessZenvaDor -> {
                startActivity(
                    SuccessPacksPurchaseActivity.createIntent(
                        context = this,
                        transactionId = action.transactionId,
                        itemName = action.roamingPack.name,
                        successScreenData = PackMapper.toSuccessData(
                            action.roamingPack.toPackDetail()
                        ),
                        flow = viewModel.getFlow(),
                        subFlow = viewModel.subFlow
                    )
                )
                finish()
            }
        }
    }

    /**
     * Copies the flow and sub-flow extras onto the view model. A missing sub-flow becomes an empty
     * string, while flow is passed on as read, possibly null.
     */
    fun bindSession(session: PostLogin) {
        viewModel.setFlow(
            intent.getStringExtra(
                EXTRA_FLOW_CONFIRMATION
            )
        )
        viewModel.subFlow = intent.getStringExtra(EXTRA_SUBFLOW_CONFIRMATION) ?: String()
    }

    /**
     * This is the entry point once a session exists. The pack extra is required, and without it
     * only the generic error is shown.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        val packDetailToPurchase = intent?.let {
            // The typed getParcelableExtra is used only above TIRAMISU. Otherwise the untyped call
            // with a safe cast yields null, rather than throwing, when the extra holds another
            // type.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(
                    EXTRA_FIXED_PRICE_PACK_DETAIL_CONFIRMATION,
                    FixedPricePackDetail::class.java
                )
            } else {
                it.getParcelableExtra<Parcelable>(EXTRA_FIXED_PRICE_PACK_DETAIL_CONFIRMATION) as? FixedPricePackDetail
            }
        }

        if (packDetailToPurchase != null) {
            // Both bindSession and the card assignment must run before showPurchaseScreen, because
            // the screen reads the card from the view model and later intents copy flow and
            // sub-flow from it.
            bindSession(currentSession.postLogin)
            val creditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(EXTRA_CREDIT_CARD_CONFIRMATION, CreditCard::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(EXTRA_CREDIT_CARD_CONFIRMATION) as? CreditCard
            }
            viewModel.creditCard = creditCard
            showPurchaseScreen(
                session = currentSession,
                detail = packDetailToPurchase
            )
        } else {
            showGenericError()
        }
    }
}
