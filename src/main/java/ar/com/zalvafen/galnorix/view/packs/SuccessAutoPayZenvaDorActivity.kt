/*
 * Shows the success screen after a monthly pack purchase that offers autopay, using intent extras
 * written by createIntent. onSessionSuccess reads the pack data and item name and shows a generic
 * error if either is missing. Otherwise it configures the view model and renders the screen, whose
 * button opens autopay onboarding with the optional autopay extra. Leaving the screen calls
 * trackPurchaseEvent, which reads back what viewModel.setup stored.
 */
package ar.com.zalvafen.galnorix.view.packs

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import app.model.MobileService
import app.zenvador.MonthlyPackScreen
import app.packs.fixedprice.SuccessPacksPurchaseWithAutopayScreen
import app.packs.mapper.PackMapper
import app.pririmex.PririmexWrapper
import app.res.R
import app.viewmodel.BaseViewModelFactory
import app.viewmodel2.SuccessMonthlyPackViewModel
import ar.com.zalvafen.galnorix.api.model.AutopayInfo
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.SuccessPurchasePacksData
import ar.com.zalvafen.galnorix.view.recharge.autopay.PackAutoPayOnboardingActivity
import tallevik.getCountryCode
import session.UserSession

class SuccessAutoPayZenvaDorActivity : WhiteBaseActivity() {
    /**
     * The view model is built lazily through a factory with a MonthlyPackScreen, and
     * ViewModelProvider keeps it for this activity.
     */
    override val viewModel: SuccessMonthlyPackViewModel by lazy {
        val factory = BaseViewModelFactory { SuccessMonthlyPackViewModel(MonthlyPackScreen()) }
        ViewModelProvider(this, factory)[SuccessMonthlyPackViewModel::class.java]
    }

    /**
     * System back only tracks and exits once setup has stored both a session and screen data, so
     * nothing is tracked after the missing-extras error path.
     */
    override val backAction: () -> Unit = {
        if (viewModel.hasSession && viewModel.hasScreenData) {
            viewModel.trackBackUiInteraction()
            trackPurchaseEvent()
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Above TIRAMISU the typed overload is used. Otherwise the untyped extra is cast with as?,
        // so a parcel of another type yields null instead of throwing.
        val successScreenData: SuccessPurchasePacksData.MonthlyPack? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_SUCCESS_SCREEN_DATA, SuccessPurchasePacksData.MonthlyPack::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_SUCCESS_SCREEN_DATA) as? SuccessPurchasePacksData.MonthlyPack
        }
        val itemName = intent.getStringExtra(EXTRA_ITEM_NAME)

        // Both extras are needed for the title and description, so missing either one stops here
        // before setup runs.
        if (itemName == null || successScreenData == null) {
            loadGenericError()
            return
        }

        viewModel.setup(currentSession, successScreenData, currentSession.postLogin.getCountryCode())

        val screenName = getString(successScreenData.packTitle)
        viewModel.setScreenName(screenName)

        startBaseScreen(
            showTopBar = false,
            onBackClick = {
                trackPurchaseEvent()
            },
            content = {
                val title = getString(successScreenData.packTitle)
                val body = getString(successScreenData.packDescription, with(PackMapper) { itemName.toPackTag() })

                SuccessPacksPurchaseWithAutopayScreen(
                    title = title,
                    description = body,
                    onClick = { openAutopayOnboarding() },
                )
            },
        )

        viewModel.trackAction(intent.getStringExtra(EXTRA_TRANSACTION_ID))
    }

    fun openAutopayOnboarding() {
        // createIntent accepts a null autopay extra, so autopayData may be null and is passed on
        // unchanged to the onboarding intent.
        val autopayData = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_AUTOPAY_DATA, AutopayInfo::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_AUTOPAY_DATA) as? AutopayInfo
        }
        viewModel.trackUiInteraction(getString(R.string.btn_autopayrecharge))
        startActivity(PackAutoPayOnboardingActivity.createIntent(this, autopayData))
    }

    /**
     * Builds the exit event from the stored screen data and session and exits with a survey, so it
     * relies on viewModel.setup having run.
     */
    fun trackPurchaseEvent() {
        val pack = viewModel.getScreenData()
        val transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID)

        exitFlow(
            pririmexWrapper = PririmexWrapper(
                contextMarket = (viewModel.getSession().service as? MobileService)?.market,
                screen = viewModel.screenName,
                transactionId = transactionId,
                uiInteraction = "generic_transactional",
                value = pack.packDetail.price.value.toDouble().toString(),
                purchase = "compra de pack mensual",
                itemId = pack.packDetail.id,
                paymentMethod = pack.packDetail.paymentMethod.name,
            ),
            showSurvey = true,
        )
    }

    companion object {
        private const val EXTRA_TRANSACTION_ID = "ar.com.zalvafen.galnorix.view.packs.SuccessZenvaDorWithAutopayActivity.transactionId"
        private const val EXTRA_SUCCESS_SCREEN_DATA = "ar.com.zalvafen.galnorix.view.packs.SuccessZenvaDorWithAutopayActivity.successScreenData"
        private const val EXTRA_ITEM_NAME = "ar.com.zalvafen.galnorix.view.packs.SuccessZenvaDorWithAutopayActivity.name"
        private const val EXTRA_AUTOPAY_DATA = "ar.com.zalvafen.galnorix.view.packs.SuccessZenvaDorWithAutopayActivity.autopayData"

        fun createIntent(
            context: Context,
            transactionId: String,
            itemName: String,
            successScreenData: SuccessPurchasePacksData.MonthlyPack,
            autopayData: AutopayInfo?,
        ) = Intent(context, SuccessAutoPayZenvaDorActivity::class.java).apply {
            putExtra(EXTRA_TRANSACTION_ID, transactionId)
            putExtra(EXTRA_SUCCESS_SCREEN_DATA, successScreenData)
            putExtra(EXTRA_ITEM_NAME, itemName)
            putExtra(EXTRA_AUTOPAY_DATA, autopayData)
        }
    }
}
