/*
 * Shows the success screen after a Wi-Fi pass purchase, built from the extras that newIntent packs
 * into the launching Intent. Once a session is ready, onSessionSuccess reads the item name, the
 * purchase detail and the transaction id, logs a screen view and renders the screen. If the detail
 * could be read, it then reports the purchase. The screen's two buttons log an interaction first,
 * then either open a help link from remote config or close this screen and open the
 * available-items detail screen.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.availables.MyAvailableDetailMobileActivity

import common.ViewModelFactory
import config.RemoteConfig
import formatting.NameFormatter
import repositories.WifiPassRepository
import resources.R
import session.Session
import wifipass.WifiPassViewModel
import wifiscreens.WifiPassSuccessScreen

/**
 * Each key is prefixed with the activity's qualified name so it is unlikely to clash with extras
 * from other screens; newIntent writes these keys and onSessionSuccess reads them back.
 */
private const val EXTRA_DETAIL = "ar.com.zalvafen.galnorix.view.extras.SuccessWifiPassActivity.extraDetail"
private const val TRANSACTION_ID_EXTRA = "ar.com.zalvafen.galnorix.view.extras.SuccessWifiPassActivity.transactionId"
private const val NAME = "ar.com.zalvafen.galnorix.view.extras.SuccessWifiPassActivity.name"

class SuccessWifiPassActivity : WhiteBaseActivity() {

    /**
     * ViewModelProvider runs the factory lambda only when no WifiPassViewModel is stored for this
     * activity yet, so after a rotation the existing instance and its repository are reused.
     */
    override val viewModel: WifiPassViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                WifiPassViewModel(WifiPassRepository())
            }
        ).get(WifiPassViewModel::class.java)
    }

    /**
     * Back navigation closes the screen without the interaction log that the close button adds.
     */
    override val backAction: () -> Unit = { closeScreen() }

    override fun onSessionSuccess(
        currentSession: Session
    ) {
        // This is null if the Intent was not built by newIntent; NameFormatter is then skipped and
        // null is passed as the format argument.
        val name = intent.getStringExtra(NAME)
        // The typed overload is only used above API 33
        val extraDetail = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_DETAIL, ExtraDetail::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_DETAIL) as? ExtraDetail
        }
        // This may be null and is passed as is to trackPurchase as the audit id.
        val auditoryId = intent.getStringExtra(TRANSACTION_ID_EXTRA)
        viewModel.trackScreenView()
        showContent(
            showProgressIndicatorOnLoad = false,
            onCloseClick = {
                viewModel.trackUiInteraction(getString(R.string.wifi_pass_success_close))
                closeScreen()
            },
            content = {
                val message = getString(
                    R.string.config_pass_wifi_toolbar_title,
                    name?.let { NameFormatter.format(it) }
                )
                WifiPassSuccessScreen(message = message, onHaveQuestionClicked = {
                    toPasswordHelpUrl()
                }, onSeeImConfuseClicked = {
                    closePassConfuseCase()
                })
            }
        )
        // This runs after showContent and only when the parcelable was found; on older APIs a
        // wrongly typed extra also gives null through the safe cast, so tracking is skipped
        // silently.
        extraDetail?.let { viewModel.trackPurchase(it, auditoryId) }
    }

    private fun toPasswordHelpUrl() {
        viewModel.trackUiInteraction(getString(R.string.config_pass_wifi_question))
        // The URL is read from remote config each time the button is tapped, so it can change
        // without a new build.
        openUrl(RemoteConfig.getString("CONFIG_WIFI_PASS_HELP_URL"))
    }

    private fun closePassConfuseCase() {
        viewModel.trackUiInteraction(getString(R.string.config_pass_wifi_possible_cases))
        // The interaction is logged before leaving, and this screen is closed before the detail
        // screen is started.
        closeScreen()
        val intent = MyAvailableDetailMobileActivity.newIntent(this)
        startActivity(intent)
    }

    companion object {

        /**
         * All three values are required and non-null here, but onSessionSuccess still copes with
         * each one missing.
         */
        fun newIntent(
            context: Context,
            transactionId: String,
            extraDetail: ExtraDetail,
            itemName: String
        ): Intent {
            val intent = Intent(context, SuccessWifiPassActivity::class.java)
            intent.putExtra(TRANSACTION_ID_EXTRA, transactionId)
            intent.putExtra(EXTRA_DETAIL, extraDetail)
            intent.putExtra(NAME, itemName)
            return intent
        }
    }
}
