/*
 * Lets the user choose how to pay for a fixed-price pack, then sends them to the matching next
 * screen. initView checks the session and pack id, asks the view model to fetch the pack detail
 * and shows a Compose screen whose actions come back through dispatchAction. Invoice and prepaid
 * credit go straight to confirmation. Cards and personal pay first open the saved-cards or
 * card-entry screen through cardLauncher, and a returned card then opens confirmation through
 * purchaseLauncher, whose error results can reopen a card screen. The newCardFlow field is shared
 * state: it is written on the card paths and read when confirmation is built, so it must be set
 * before openConfirmation runs.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.ui.Modifier
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import ar.com.zalvafen.galnorix.api.model.PaymentMethodBill
import ar.com.zalvafen.galnorix.api.model.toPaymentMethodDebitList
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import ar.com.zalvafen.galnorix.view.model.AmountToPayModel
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksFixedPriceConfirmationActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity
import ar.com.zalvafen.galnorix.view.payments.ErrorPaymentActivity
import ar.com.zalvafen.galnorix.view.payments.SavedCardsActivity
import ar.com.zalvafen.galnorix.view.roaming.FixedPriceRoamingZenvaDorActivity
import app.analytics4.AnalyticsUtils
import app.creditcard.PaymentFlowCase
import app.model.MobileService
import app.packs.PacksUtils
import app.packs.mapper.PackMapper
import app.res.StringResourceIds
import app.session.UserSession
import app.text.capitalizeFirst
import fixedprice.nightpacks.FixedPricePaymentAction
import fixedprice.nightpacks.PaymentSelectorScreen
import fixedprice.viewmodel.PaymentSelectorViewModel

class FixedPricePaymentSelectorActivity : Hilt_FixedPricePaymentSelectorActivity() {

    override val viewModel: PaymentSelectorViewModel by viewModels()

    /**
     * Set to false when the saved-cards screen is opened and to true when the card-entry screen is
     * opened or a returned card has no id; openConfirmation passes it on unchanged.
     */
    private var newCardFlow = false

    /**
     * Both launchers are registered as property initializers, so registration happens while the
     * activity is constructed, before it starts, as the Activity Result API requires.
     */
    private val cardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onCardResult(it)
        }

    private val purchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPaymentResult(it)
        }

    override fun onSessionBlocked(currentSession: UserSession) {
        // The whole UI is built from this callback.
        initView(currentSession)
    }

    private fun initView(session: UserSession) {
        val serviceName = intent.getStringExtra(SCREEN_TITLE)
        val packId = intent.getStringExtra(PACK_ID)
        // The pack is fetched only for a mobile service with a non-empty pack id; otherwise a
        // generic error is shown and no screen content is set.
        if (
            session.currentService !is MobileService ||
            packId.isNullOrEmpty()
        ) {
            showGenericError()
            return
        }

        // The fetch starts before the screen is shown, and the screen reads viewModel.getState(),
        // so the loaded detail appears once it is ready.
        viewModel.fetchFixedPricePackDetail(
            session.currentService.serviceId,
            packId,
            (session.currentService as MobileService).type,
            intent.getBooleanExtra(IS_RTD, false)
        )

        showBaseScreen(
            title = serviceName,
            session = session,
            content = {
                PaymentSelectorScreen(
                    Modifier,
                    viewModel.getState(),
                    { dispatchAction(it) },
                    { handleLightBaseActions(it) }
                )
            }
        )
        // The screen name starts as the title extra, if one was given; OnPackDetailLoaded later
        // replaces it with the pack type label.
        serviceName?.let { viewModel.setScreenName(it) }
    }

    private fun dispatchAction(action: FixedPricePaymentAction) {
        when (action) {
            is FixedPricePaymentAction.OnPackDetailLoaded -> {
                val pack = action.fixedPricePack
                // A null category is passed as an empty string, so the label is always computed.
                val labelTitle = PacksUtils.getPackTypeLabel(this, pack.type, pack.category ?: "")

                // The visible title is replaced only in the RTD case, but the screen name is
                // always updated.
                if (intent.getBooleanExtra(IS_RTD, false)) {
                    viewModel.updateTitle(labelTitle)
                }
                viewModel.setScreenName(labelTitle)

                viewModel.selectPackType(pack.type)
                viewModel.trackScreen()
                viewModel.applyPackDuration(pack, PackMapper.durationText(pack.duration, this))
            }

            is FixedPricePaymentAction.OnPaymentMethodSelected -> {
                // A missing pack detail or an unset payment method ends with a generic error and
                // an early return, so trackUiInteraction below is skipped.
                val pack = action.fixedPricePaymentSelectorContent.packDetail
                    ?: run {
                        showGenericError()
                        return
                    }

                if (pack.selectedPaymentMethod == null) {
                    showGenericError()
                    return
                }

                viewModel.trackFlowStep(
                    AnalyticsUtils.getPaymentMethodLabel(
                        pack.selectedPaymentMethod
                    )
                )

                // Personal pay and the two card types share openPaymentScreen and differ only in
                // the isPersonalPay flag; invoice and prepaid credit skip card entry.
                when (pack.selectedPaymentMethod) {
                    FixedPricePaymentMethod.INVOICE -> {
                        confirmPurchase(pack)
                    }

                    FixedPricePaymentMethod.PERSONAL_PAY -> {
                        openPaymentScreen(
                            pack,
                            true,
                            action.fixedPricePaymentSelectorContent.paymentMethods,
                            methodId = viewModel.getMethodName(pack.selectedPaymentMethod)
                        )
                    }

                    FixedPricePaymentMethod.CREDIT_CARD,
                    FixedPricePaymentMethod.DEBIT_CARD -> {
                        openPaymentScreen(
                            pack,
                            false,
                            action.fixedPricePaymentSelectorContent.paymentMethods,
                            methodId = viewModel.getMethodName(pack.selectedPaymentMethod)
                        )
                    }
                    FixedPricePaymentMethod.PREPAID_CREDIT -> {
                        confirmPurchase(pack)
                    }
                }

                // The interaction is tracked after the next screen has already been launched.
                viewModel.trackUiInteraction(action.element)
            }

            is FixedPricePaymentAction.OnSinglePaymentMethodDetected -> {
                // With only one payment method, the choice is skipped and the purchase goes
                // straight to confirmation.
                confirmPurchase(action.fixedPricePack)
            }
        }
    }

    private fun confirmPurchase(packDetail: FixedPricePackDetail) {
        // An available pack opens confirmation and closes this selector. An unavailable pack shows
        // the purchase error screen; the selector stays open so another method can be picked,
        // unless the pack has exactly one payment method.
        if (packDetail.available) {
            openConfirmation(packDetail)
            finish()
        } else {
            showPurchaseError(packDetail.selectedPaymentMethod)
            finishIfSinglePaymentMethod(packDetail)
        }
    }

    private fun onPaymentResult(result: ActivityResult) {
        // Only result code 2 is acted on. A missing error code reads as 0, and null data gives
        // null, so both fall through with nothing done.
        with(viewModel) {
            // Result code 2 carries the payment error code in the returned data
            if (result.resultCode == 2) {
                when (result.data?.getIntExtra(ErrorPaymentActivity.EXTRA_ERROR_CODE, 0)) {
                    // 452 hands the returned data and the current method name to
                    // onPaymentInProcess. 451 reopens the card path with isPersonalPay false,
                    // using the pack and payment methods kept in the view model.
                    452 -> {
                        onPaymentInProcess(result.data, getMethodName(packDetail.selectedPaymentMethod))
                    }

                    451 -> openPaymentScreen(
                        packDetail,
                        false,
                        getPaymentMethods(),
                        methodId = getMethodName(packDetail.selectedPaymentMethod)
                    )
                }
            }
        }
    }

    private fun onCardResult(result: ActivityResult) {
        // Result code 1 means the card screen returned a card
        if (result.resultCode == 1) {
            // Above TIRAMISU the typed getParcelableExtra is used. Otherwise the untyped call is
            // cast with as?, so an extra of another type gives null and nothing opens.
            result.data?.let { data ->
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(
                        "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard",
                        CreditCard::class.java
                    )
                } else {
                    data.getParcelableExtra<Parcelable>(
                        "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard"
                    ) as? CreditCard
                }
            }?.let { card ->
                card.saveInfo = true
                // Only a card without an id switches to the new-card flow. A card with an id
                // leaves newCardFlow as openPaymentScreen set it.
                if (card.id.isNullOrEmpty()) newCardFlow = true
                // The pack comes from the view model, which openPaymentScreen filled through
                // selectPackDetail before launching the card screen.
                openConfirmation(viewModel.packDetail, card)
            }
        }
    }

    private fun openPaymentScreen(
        pack: FixedPricePackDetail,
        isPersonalPay: Boolean,
        paymentMethods: List<PaymentMethodBill>,
        creditCard: CreditCard? = null,
        methodId: String
    ) {
        // The title string is built here but used only on the card-entry branch.
        val reason = getString(
            if (isPersonalPay) StringResourceIds.personal_pay_payment_title
            else StringResourceIds.card_payment_title
        )
        viewModel.selectPackDetail(pack)

        // The saved-cards screen needs a non-empty method list. For personal pay, at least one
        // entry must also have the PERSONAL_PAY brand. So a personal-pay request whose list holds
        // only other brands goes to card entry instead.
        if (
            paymentMethods.isNotEmpty() &&
            (!isPersonalPay || paymentMethods.any { it.cardBrand == CardBrand.PERSONAL_PAY })
        ) {
            newCardFlow = false
            // The same duration text is computed twice: once capitalized for the amount summary,
            // once raw for the pack bundles.
            cardLauncher.launch(
                SavedCardsActivity.createIntent(
                    this,
                    AmountToPayModel(
                        pack.price,
                        pack.name,
                        PackMapper.durationText(pack.duration, this).capitalizeFirst(),
                        if (PackMapper.hasPaymentNote(pack)) getString(StringResourceIds.pack_payment_note) else null
                    ),
                    paymentMethods.toPaymentMethodDebitList(),
                    isPersonalPay,
                    null,
                    true,
                    intent.getStringExtra(SCREEN_TITLE),
                    viewModel.getFlow(),
                    methodId,
                    false,
                    viewModel.buildPackBundles(
                        pack,
                        PackMapper.durationText(pack.duration, this)
                    )
                )
            )
        } else {
            newCardFlow = true
            // Every shown call leaves creditCard at its null default, so the card-entry screen
            // opens without a prefilled card.
            cardLauncher.launch(
                CardActivity.newIntent(
                    this,
                    PaymentFlowCase.ZenvaDorCase(
                        reason,
                        viewModel.getFlow(),
                        pack.price.value,
                        creditCard,
                        methodId
                    )
                )
            )
        }
    }

    fun onPaymentInProcess(data: Intent?, subFlow: String) {
        // The card extra is read the same way as in onCardResult, but under a different key.
        val cardExtra: CreditCard? = data?.let {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentInProcessActivity.confirmationCardExtra",
                    CreditCard::class.java
                )
            } else {
                it.getParcelableExtra<Parcelable>(
                    "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentInProcessActivity.confirmationCardExtra"
                ) as? CreditCard
            }
        }

        val intentToOpen =
            if (!cardExtra?.id.isNullOrEmpty()) {
                SavedCardsActivity.createIntent(
                    this,
                    AmountToPayModel(
                        viewModel.packDetail.price,
                        viewModel.packDetail.name,
                        PackMapper.durationText(viewModel.packDetail.duration, this).capitalizeFirst(),
                        if (PackMapper.hasPaymentNote(viewModel.packDetail)) {
                            getString(StringResourceIds.pack_payment_note)
                        } else {
                            null
                        }
                    ),
                    viewModel.getPaymentMethods().toPaymentMethodDebitList(),
                    false,
                    null,
                    true,
                    intent.getStringExtra(SCREEN_TITLE),
                    viewModel.getFlow(),
                    subFlow,
                    false
                )
            } else {
                CardActivity.newIntent(
                    this,
                    PaymentFlowCase.ZenvaDorCase(
                        getString(StringResourceIds.card_payment_title),
                        viewModel.getFlow(),
                        viewModel.packDetail.price.value,
                        cardExtra,
                        subFlow
                    )
                )
            }
        // The result comes back to onCardResult, so a chosen card leads to confirmation again.
        cardLauncher.launch(intentToOpen)
    }

    private fun openConfirmation(
        packDetail: FixedPricePackDetail,
        creditCard: CreditCard? = null
    ) {
        // The category match is exact and case-sensitive, so only "Roaming" picks the roaming
        // screen. Both screens get the same arguments.
        val intentToOpen = if (packDetail.category == "Roaming") {
            FixedPriceRoamingZenvaDorActivity.buildIntent(
                this,
                packDetail,
                creditCard,
                newCardFlow,
                viewModel.getFlow(),
                viewModel.getMethodName(packDetail.selectedPaymentMethod)
            )
        } else {
            PacksFixedPriceConfirmationActivity.createIntent(
                this,
                packDetail,
                creditCard,
                newCardFlow,
                viewModel.getFlow(),
                viewModel.getMethodName(packDetail.selectedPaymentMethod)
            )
        }

        // Launched for a result, so a failed payment comes back to onPaymentResult.
        purchaseLauncher.launch(intentToOpen)
    }

    private fun showPurchaseError(fixedPricePaymentMethod: FixedPricePaymentMethod?) {

        val intent = PacksPurchaseErrorActivity.createIntent(
            this,
            // Error code depends on whether the pack was paid with prepaid credit
            if (fixedPricePaymentMethod == FixedPricePaymentMethod.PREPAID_CREDIT) {
                105
            } else {
                107
            },
            flow = viewModel.getFlow()
        )
        // Started without a launcher, so no result from the error screen comes back here.
        startActivity(intent)
    }

    private fun finishIfSinglePaymentMethod(packDetail: FixedPricePackDetail) {
        // Closing is tied to the pack's own method list; with one method there is nothing left to
        // choose.
        if (packDetail.paymentMethods.size == 1) {
            finish()
        }
    }

    companion object {
        /**
         * The keys are private, so createIntent is the only way this code fills them.
         */
        private const val SCREEN_TITLE = "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentSelectorActivity.screenTitle"
        private const val IS_RTD = "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentSelectorActivity.isRtd"
        private const val PACK_ID = "ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.PaymentSelectorActivity.packId"

        /**
         * A null screenTitle gives no toolbar title and no initial screen name. isRtd defaults to
         * false, which keeps the passed title even after the pack loads.
         */
        fun createIntent(
            context: Context,
            packId: String,
            screenTitle: String? = null,
            isRtd: Boolean = false
        ): Intent {
            val intent = Intent(context, FixedPricePaymentSelectorActivity::class.java)
            intent.putExtra(
                PACK_ID,
                packId
            )
            intent.putExtra(SCREEN_TITLE, screenTitle)
            intent.putExtra(IS_RTD, isRtd)
            return intent
        }
    }
}
