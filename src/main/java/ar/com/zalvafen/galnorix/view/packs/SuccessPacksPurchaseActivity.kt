/*
 * Shows the success screen for any kind of SuccessPurchasePacksData, fed by intent extras that
 * createIntent writes. onSessionSuccess reads the pack data and item name and shows a generic
 * error if either is absent. Otherwise it stores them with the session in the view model, records
 * flow and subflow, renders the screen and submits payment tracking with the optional card. System
 * back, top-bar back and the tertiary button all call showPurchaseResult. That method turns the
 * stored data into a Pririmex event through buildPurchaseEvent and exits the flow.
 */
package ar.com.zalvafen.galnorix.view.packs

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.getStringValue
import app.creditcard.CreditCardBrands
import app.model.MobileService
import app.zenvador.ZenvaDorTracker
import app.packs.fixedprice.SuccessPacksPurchaseScreen
import app.packs.mapper.PackMapper
import app.pririmex.PririmexWrapper
import app.viewmodel.BaseViewModelFactory
import app.viewmodel2.SuccessPurchaseViewModel
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.availables.MyAvailableDetailMobileActivity
import ar.com.zalvafen.galnorix.view.model.SuccessPurchasePacksData
import tallevik.getCountryCode
import session.UserSession

class SuccessPacksPurchaseActivity : WhiteBaseActivity() {
    /**
     * The view model is built with a ZenvaDorTracker through the factory, and ViewModelProvider
     * keeps it for this activity.
     */
    override val viewModel: SuccessPurchaseViewModel by lazy {
        val factory = BaseViewModelFactory { SuccessPurchaseViewModel(ZenvaDorTracker()) }
        ViewModelProvider(this, factory)[SuccessPurchaseViewModel::class.java]
    }

    /**
     * Tracking and exit only happen once setup has stored a session and screen data, which the
     * missing-extras error path never does.
     */
    override val backAction: () -> Unit = {
        if (viewModel.hasSession && viewModel.hasScreenData) {
            viewModel.trackBackUiInteraction()
            showPurchaseResult()
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Above TIRAMISU the typed overload is used. Below it, the untyped extra is cast with as?,
        // giving null for a parcel of another type.
        val successScreenData: SuccessPurchasePacksData? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_SUCCESS_SCREEN_DATA, SuccessPurchasePacksData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_SUCCESS_SCREEN_DATA) as? SuccessPurchasePacksData
        }
        val itemName = intent.getStringExtra(EXTRA_ITEM_NAME)

        // Both extras feed the title and description, so missing either one shows the generic
        // error and leaves the view model without data.
        if (itemName == null || successScreenData == null) {
            loadGenericError()
            return
        }

        viewModel.setup(currentSession, successScreenData, currentSession.postLogin.getCountryCode())

        val screenName = getString(successScreenData.packTitle)
        viewModel.setScreenName(screenName)
        // Flow may be passed as null, while a missing subflow is tracked as an empty string.
        viewModel.setFlow(intent.getStringExtra(EXTRA_FLOW))
        viewModel.trackSubFlow(intent.getStringExtra(EXTRA_SUBFLOW) ?: "")

        // The secondary button always tracks its label. It then opens a help URL only when the
        // category is exactly "video", "Noche" or "data-tethering", so any other category, or a
        // different case, just tracks. The tertiary button exits the flow first and then opens the
        // available balance detail.
        startBaseScreen(
            showTopBar = false,
            onBackClick = {
                showPurchaseResult()
            },
            content = {
                val title = getString(successScreenData.packTitle)
                val body = getString(successScreenData.packDescription, with(PackMapper) { itemName.toPackTag() })

                SuccessPacksPurchaseScreen(
                    title = title,
                    description = body,
                    secondaryButtonText = successScreenData.packActionLabel?.let { getString(it) },
                    tertiaryButtonText = successScreenData.secondActionLabel?.let { getString(it) },
                    onSecondaryClick = { label ->
                        viewModel.trackUiInteraction(label)
                        when (successScreenData.category) {
                            "video" -> openUrl(getStringValue("VIDEO_PASS_HELP_URL"))
                            "Noche" -> openUrl(getStringValue("NIGHT_PACKS_HELP_URL"))
                            "data-tethering" -> openUrl(getStringValue("CONFIG_WIFI_PASS_HELP_URL"))
                        }
                    },
                    onTertiaryClick = {
                        showPurchaseResult()
                        startActivity(MyAvailableDetailMobileActivity.createIntent(this@SuccessPacksPurchaseActivity))
                    },
                )
            },
        )

        // The card extra is optional, so usedCard may be null. In that case a null brand is passed
        // to getBrandNameRes to pick the label sent with the payment event.
        val usedCard: CreditCard? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_USED_CARD, CreditCard::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_USED_CARD) as? CreditCard
        }
        val transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID)
        val cardBrand = getString(CreditCardBrands.getBrandNameRes(usedCard?.brand))
        // Runs after the screen is started, using the transaction id extra as the event title.
        viewModel.submitPayment(
            eventTitle = transactionId,
            card = usedCard,
            cardName = cardBrand,
        )
    }

    /**
     * This is the single exit path for all three back and close actions, and it relies on the
     * screen data and session stored by setup.
     */
    private fun showPurchaseResult() {
        exitFlow(
            pririmexWrapper = buildPurchaseEvent(viewModel.getScreenData(), viewModel.getSession()),
            showSurvey = true,
        )
    }

    // Pririmex data for the purchased pack type; null for any other type
    fun buildPurchaseEvent(
        successData: SuccessPurchasePacksData,
        session: UserSession,
    ): PririmexWrapper? {
        return when (successData) {
            is SuccessPurchasePacksData.MonthlyPack -> {
                val transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID)
                PririmexWrapper(
                    contextMarket = (session.service as? MobileService)?.market,
                    screen = viewModel.monthlyPackSource,
                    transactionId = transactionId,
                    uiInteraction = "generic_transactional",
                    value = successData.packDetail.price.value.toDouble().toString(),
                    purchase = "compra de pack mensual",
                    itemId = successData.packDetail.id,
                    paymentMethod = successData.packDetail.paymentMethod.name,
                )
            }

            is SuccessPurchasePacksData.WebPack -> {
                val transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID)
                PririmexWrapper(
                    contextMarket = (session.service as? MobileService)?.market,
                    screen = viewModel.internatPackSource,
                    transactionId = transactionId,
                    uiInteraction = "generic_transactional",
                    value = successData.packDetail.price.value.toDouble().toString(),
                    purchase = "compra de pack de internet",
                    itemId = successData.packDetail.id,
                    paymentMethod = successData.packDetail.paymentMethod.name,
                )
            }

            is SuccessPurchasePacksData.NightPack -> {
                val transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID)
                PririmexWrapper(
                    contextMarket = (session.service as? MobileService)?.market,
                    screen = viewModel.nightPackSource,
                    transactionId = transactionId,
                    uiInteraction = "generic_transactional",
                    value = successData.packDetail.price.value.toDouble().toString(),
                    purchase = "compra de pack de internet",
                    itemId = successData.packDetail.id,
                    paymentMethod = successData.packDetail.paymentMethod.name,
                )
            }

            is SuccessPurchasePacksData.RoamingPack -> {
                val transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID)
                PririmexWrapper(
                    screen = viewModel.roamPackSource,
                    transactionId = transactionId,
                    uiInteraction = "generic_transactional",
                )
            }

            is SuccessPurchasePacksData.SosPackPurchased -> {
                val transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID)
                PririmexWrapper(
                    screen = viewModel.sosPackSource,
                    transactionId = transactionId,
                    uiInteraction = "generic_transactional",
                )
            }

            is SuccessPurchasePacksData.VideoPass -> {
                val transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID)
                PririmexWrapper(
                    screen = viewModel.videoPackSource,
                    transactionId = transactionId,
                    uiInteraction = "generic_transactional",
                )
            }

            else -> null
        }
    }

    companion object {
        /**
         * Private keys mean only createIntent writes these extras. When flow, subflow or card is
         * omitted, it is stored as a null extra and read back as null.
         */
        private const val EXTRA_TRANSACTION_ID = "ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity.transactionId"
        private const val EXTRA_SUCCESS_SCREEN_DATA = "ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity.successScreenData"
        private const val EXTRA_ITEM_NAME = "ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity.name"
        private const val EXTRA_FLOW = "ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity.flow"
        private const val EXTRA_SUBFLOW = "ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity.subFlow"
        private const val EXTRA_USED_CARD = "ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity.usedCard"

        fun createIntent(
            context: Context,
            transactionId: String,
            itemName: String,
            successScreenData: SuccessPurchasePacksData,
            flow: String? = null,
            subFlow: String? = null,
            card: CreditCard? = null,
        ) = Intent(context, SuccessPacksPurchaseActivity::class.java).apply {
            putExtra(EXTRA_TRANSACTION_ID, transactionId)
            putExtra(EXTRA_SUCCESS_SCREEN_DATA, successScreenData)
            putExtra(EXTRA_ITEM_NAME, itemName)
            putExtra(EXTRA_FLOW, flow)
            putExtra(EXTRA_SUBFLOW, subFlow)
            putExtra(EXTRA_USED_CARD, card)
        }
    }
}
