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
import extensions.toDownlineInfo
import fixedprice.viewmodel.PackFixedPricePurchaseRoamingViewModel
import app.model.PostLogin
import app.packs.mapper.PackMapper
import resources.R
import roaming.screens.RoamingPackConfirmationScreen
import roaming.screens.RoamingPackEvent
import app.telephony.RoamingPacksRouter
import session.UserSession
import text.formatTypeName

/**
 * Confirmation screen for a fixed-price roaming pack; it is rendered only once the session is
 * available, reading the pack and card passed in the launching intent.
 */
class FixedPriceRoamingZenvaDorActivity : Hilt_FixedPriceRoamingZenvaDorActivity() {

    override val viewModel: PackFixedPricePurchaseRoamingViewModel by viewModels()

    companion object {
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

        // The card may be null; the pack detail must be present, otherwise the screen falls back
        // to the generic error when the session arrives.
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
     * Any result from the payment screen closes this one and is forwarded to the caller, so the
     * outcome reaches the screen that started the purchase.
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
                roamingPackId = roamingPackId,
                countryRegion = roamingPackName,
                businessName = viewModel.getAnalyticsData().getBusinessName()
            )
        )
    }

    private fun requestPayment(lineNumber: String, fixedPricePackDetailId: String) {
        viewModel.purchasePack(lineNumber, fixedPricePackDetailId)
    }

    /**
     * Tracking and setting the pack detail run after the content is set, so they happen each time
     * the screen is shown.
     */
    fun showPurchaseScreen(session: UserSession, detail: FixedPricePackDetail) {
        setScreenContent(
            title = getString(R.string.k1_roaming_confirm_toolbar_title),
            composeView = {
                RoamingPackConfirmationScreen(
                    modifier = Modifier,
                    fixedPricePackConfirmationUiState = viewModel.getState(),
                    lineNumber = session.getAccount().getLineNumber(),
                    fixedPricePackDetail = detail,
                    creditCard = viewModel.getCreditCard(),
                    onLightBaseAction = { handleLightBaseAction(it) },
                    onRoamingPackAction = { handlePurchaseAction(session.getAccount().getLineNumber(), it) },
                    isAddingNewCard = intent.getBooleanExtra(
                        EXTRA_IS_ADDING_NEW_CARD_CONFIRMATION,
                        false
                    )
                )
            }
        )
        viewModel.trackScreen()
        viewModel.setPackDetail(PackMapper.toPackDetail(detail))
    }

    fun openPaymentInProgress(fixedPricePackDetail: FixedPricePackDetail) {
        purchaseLauncher.launch(
            PaymentInProgressActivity.buildIntent(
                this,
                fixedPricePackDetail,
                viewModel.getCreditCard(),
                intent.getBooleanExtra(
                    EXTRA_IS_ADDING_NEW_CARD_CONFIRMATION,
                    false
                ),
                viewModel.getFlow(),
                viewModel.getAnalyticsData().getSubFlow()
            )
        )
    }

    /**
     * The error screen replaces this one, so going back from it does not return to the
     * confirmation.
     */
    fun openPurchaseError(
        businessError: BusinessError
    ) {
        startActivity(
            PacksPurchaseErrorActivity.buildIntent(
                this,
                businessError.code,
                RoamingPacksRouter.getErrorDetailMessage(this, viewModel.getErrorDetail()),
                businessError.message,
                viewModel.getAnalyticsData().getBusinessName()
            )
        )
        finish()
    }

    fun handlePurchaseAction(lineNumber: String, action: RoamingPackEvent) {
        when (action) {
            RoamingPackEvent.CancelClick -> {
                viewModel.trackUiInteraction(getString(R.string.roaming_cancel_confirm_packs_event_label))
                navigateToHome()
                finish()
            }

            is RoamingPackEvent.ConfirmClick -> {
                viewModel.trackUiInteraction(getString(R.string.roaming_confirm_packs_and_purhcase_event_label))
                // Invoice and prepaid credit are charged directly through the view model; card and
                // wallet methods go through the payment-in-progress screen, whose result comes
                // back to purchaseLauncher.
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

                    // A pack with no selected payment method cannot be charged, so only the
                    // generic error is shown.
                    null -> showGenericError()
                }
            }

            is RoamingPackEvent.TermsAndConditionsClick -> {
                viewModel.trackUiInteraction(getString(R.string.roaming_terms_packs_and_purhcase_event_label))
                openTermsAndConditions(
                    roamingPackId = action.roamingPackId,
                    roamingPackName = formatTypeName(action.roamingPackType.name)
                )
            }

            is RoamingPackEvent.PurchaseError -> {
                // Unlike the business-error path, this keeps the confirmation open beneath the
                // error screen.
                startActivity(
                    RoamingZenvaDorErrorActivity.buildIntent(
                        context = this,
                        packId = action.errorCode,
                        errorInfo = action.httpCode,
                        detail = action.errorCodeMessage
                    )
                )
            }

            is RoamingPackEvent.CheckBoxClicked -> {
                viewModel.updateCheckBox(action.component)
                viewModel.trackCheckBoxInteraction(
                    component = action.component,
                    value = action.isChecked
                )
            }

            is RoamingPackEvent.PurchaseBusinessError -> {
                openPurchaseError(businessError = action.businessError)
            }

            is RoamingPackEvent.ZenvaDorSuccess -> {
                startActivity(
                    SuccessPacksPurchaseActivity.buildIntent(
                        context = this,
                        transactionLabel = action.transactionId,
                        packName = action.roamingPack.name,
                        successPacksPurchaseData = PackMapper.toSuccessPurchasePacksData(
                            PackMapper.toPackDetail(action.roamingPack)
                        ),
                        flow = viewModel.getFlow(),
                        subFlow = viewModel.getAnalyticsData().getSubFlow()
                    )
                )
                // Closing after the success screen keeps the already purchased pack from being
                // confirmed again through back navigation.
                finish()
            }
        }
    }

    fun bindSession(session: PostLogin) {
        val downlineInfo = session.toDownlineInfo()
        viewModel.setDownlineInfo(downlineInfo)
        val subscription = session.getSubscription()
        viewModel.setSubscriptionCode(subscription?.getCode())

        viewModel.setFlow(
            intent.getStringExtra(
                EXTRA_FLOW_CONFIRMATION
            )
        )
        // A missing sub-flow is stored as an empty string, while a missing flow is passed on as
        // null.
        viewModel.setSubFlow(intent.getStringExtra(EXTRA_SUBFLOW_CONFIRMATION) ?: String())
    }

    /**
     * Pack and card are read from the intent here rather than in onCreate, so the screen is built
     * only once a session exists.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        val packDetailToPurchase = intent?.let {
            // The typed getParcelableExtra overload is used only above API 33; older levels use
            // the untyped call with a safe cast, which yields null for a missing or mismatched
            // extra.
            if (Build.VERSION.SDK_INT > 33) {
                it.getParcelableExtra(
                    EXTRA_FIXED_PRICE_PACK_DETAIL_CONFIRMATION,
                    FixedPricePackDetail::class.java
                )
            } else {
                it.getParcelableExtra<Parcelable>(EXTRA_FIXED_PRICE_PACK_DETAIL_CONFIRMATION) as? FixedPricePackDetail
            }
        }

        // Session data and the card are bound before the screen is shown, because the composed
        // content reads the card and flow from the view model.
        if (packDetailToPurchase != null) {
            bindSession(currentSession.getPostLogin())
            val creditCard = if (Build.VERSION.SDK_INT > 33) {
                intent.getParcelableExtra(EXTRA_CREDIT_CARD_CONFIRMATION, CreditCard::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(EXTRA_CREDIT_CARD_CONFIRMATION) as? CreditCard
            }
            // A null card is also passed to the view model.
            viewModel.updateCreditCard(creditCard)
            showPurchaseScreen(
                session = currentSession,
                detail = packDetailToPurchase
            )
        } else {
            showGenericError()
        }
    }
}
