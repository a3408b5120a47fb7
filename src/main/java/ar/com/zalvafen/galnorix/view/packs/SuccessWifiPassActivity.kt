/*
 * Shows the success screen after a Wi-Fi pass purchase and records analytics for it. createIntent
 * packs the transaction id, pack detail and item name into the Intent. onSessionSuccess reads them
 * back, tracks the screen, renders the Compose content and tracks the purchase. Close, back and
 * the detail button all end in showTransactionResult, which leaves the flow through exitFlow with
 * the transaction id and a survey; the help button only opens a configured URL.
 */
package ar.com.zalvafen.galnorix.view.packs

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.availables.MyAvailableDetailMobileActivity
import app.lifecycle.getStringWithParams
import app.viewmodel2.FixedPricePackViewModel
import app.packs.mapper.PackMapper
import app.zenvador.WifiPassTracker
import app.pririmex.PririmexWrapper
import app.res.StringResourceIds
import session.UserSession
import app.packs.fixedprice.SuccessWifiPassScreen
import viewmodel.BaseViewModelFactory

class SuccessWifiPassActivity : WhiteBaseActivity() {

    // ViewModel
    // ──────────────────────────────────────────────────────────────────
    override val backAction: () -> Unit = { this.showTransactionResult() }

    /**
     * Created lazily on first access through ViewModelProvider, so the factory runs only when the
     * store has no FixedPricePackViewModel yet.
     */
    override val viewModel: FixedPricePackViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory { createViewModelDependency() }
        ).get(FixedPricePackViewModel::class.java)
    }

    private fun createViewModelDependency(): FixedPricePackViewModel {
        return FixedPricePackViewModel(
            WifiPassTracker()
        )
    }

    /**
     * Any extra may be missing: a null name is still passed to the screen, and a null detail skips
     * purchase tracking.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        val displayName = intent.getStringExtra(EXTRA_NAME)
        val detail = intent.getDetailExtra()
        val transactionId = intent.getStringExtra(TRANSACTION_ID_EXTRA)

        viewModel.trackScreen()
        startBaseScreen(
            onBackClick = { onTrackedCloseClick() }
        ) { renderContent(displayName) }

        detail?.also { viewModel.trackPurchase(it, transactionId) }
    }

    // ──────────────────────────────────────────────────────────────────
    // Navigation
    // ──────────────────────────────────────────────────────────────────

    private fun onTrackedCloseClick() {
        // Unlike the back action, which calls showTransactionResult directly, the close button
        // tracks its label before leaving.
        viewModel.trackUiInteraction(getString(StringResourceIds.close))
        showTransactionResult()
    }

    /**
     * The name is converted through PackMapper.toPackTag before it fills the title string.
     */
    @Composable
    private fun renderContent(displayName: String?) {
        SuccessWifiPassScreen(
            description = getString(
                StringResourceIds.successWifiPassTitle,
                displayName?.let { with(PackMapper) { it.toPackTag() } }
            ),
            onSecondaryButtonClick = ::onHelpClick,
            onTerciaryButtonClick = ::onDetailClick
        )
    }

    private fun onHelpClick() {
        viewModel.trackUiInteraction(getString(StringResourceIds.successWifiPassHelp))
        openUrl(
            url = getStringWithParams("CONFIG_WIFI_PASS_HELP_URL")
        )
    }

    /**
     * Leaves the flow first, then opens the availability detail screen from this activity.
     */
    private fun onDetailClick() {
        viewModel.trackUiInteraction(getString(StringResourceIds.successWifiPassDetail))
        showTransactionResult()
        startActivity(MyAvailableDetailMobileActivity.createIntent(this))
    }

    /**
     * Reads the transaction id from the Intent each time it runs, takes the operation name from
     * the view model, and always reports generic_transactional as the interaction.
     */
    fun showTransactionResult() {
        exitFlow(
            pririmexWrapper = PririmexWrapper(
                operationSuccess = this@SuccessWifiPassActivity.viewModel.operationName,
                transactionId = intent.getStringExtra(TRANSACTION_ID_EXTRA),
                uiInteraction = "generic_transactional"
            ),
            showSurvey = true
        )
    }

    // ──────────────────────────────────────────────────────────────────
    // Parcelable helper
    // ──────────────────────────────────────────────────────────────────

    private fun Intent.getDetailExtra(): FixedPricePackDetail? {
        // API 33 itself takes the else branch. There, the untyped read with a safe cast returns
        // null when the extra is absent or of another type, just as the typed read does above 33.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra<FixedPricePackDetail>(DETAIL_EXTRA, FixedPricePackDetail::class.java)
        } else {
            getParcelableExtra<Parcelable>(DETAIL_EXTRA) as? FixedPricePackDetail
        }
    }

    /**
     * The extra keys are private, so callers can fill the Intent only through createIntent.
     */
    companion object Launcher {

        private const val TRANSACTION_ID_EXTRA =
            "ar.com.zalvafen.galnorix.view.packs.SuccessWifiPassActivity.transactionId"
        private const val DETAIL_EXTRA =
            "ar.com.zalvafen.galnorix.view.packs.SuccessWifiPassActivity.packDetail"
        private const val EXTRA_NAME =
            "ar.com.zalvafen.galnorix.view.packs.SuccessWifiPassActivity.name"

        fun createIntent(
            context: Context,
            transactionId: String,
            fixedPricePackDetail: FixedPricePackDetail,
            itemName: String
        ): Intent {
            return Intent(context, SuccessWifiPassActivity::class.java)
                .apply {
                    putExtra(TRANSACTION_ID_EXTRA, transactionId)
                    // Stored as a Parcelable, which getDetailExtra reads back.
                    putExtra(DETAIL_EXTRA, fixedPricePackDetail)
                    putExtra(EXTRA_NAME, itemName)
                }
        }
    }
}
