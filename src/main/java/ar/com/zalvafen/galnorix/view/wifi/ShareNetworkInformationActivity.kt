/*
 * Shows a network's details so they can be shared, reading the network from the launch intent that
 * createIntent builds. The extra keys written in createIntent must match the ones read in
 * onSessionSuccess. If no network arrives, the activity closes. Otherwise it renders
 * NetworkInformationScreen, whose actions go to handleAction. That method passes the action's text
 * to MessageHelper.share and records the outcome message and status in the view model.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Build
import ar.com.zalvafen.galnorix.api.model.Network
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import helpers.MessageHelper
import app.res.StringResourceIds as StringResources
import session.CurrentSession
import wificomponents.MyWifiEditBinding
import wificomponents.NetworkInformationScreen
import wifiinteractor.ShareNetworkInteractor
import wifiviewmodel.ShareNetworkInformationViewModel

class ShareNetworkInformationActivity : LightBaseActivity() {
    override val viewModel: ShareNetworkInformationViewModel by lazy { createViewModel() }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // The newer API branch uses the class-typed overload. The other branch uses the untyped
        // call with a safe cast, which gives null when the extra is missing or is not a Network.
        val network =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.wifi.networkInformation",
                    Network::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.wifi.networkInformation") as? Network
            }

        // With no network there is nothing to show, so the activity finishes instead of drawing an
        // empty screen.
        if (network != null) {
            showContent(
                title = getString(StringResources.shareNetworkTitle),
                content = {
                    NetworkInformationScreen(
                        network = network,
                        onAction = { handleAction(it) }
                    )
                }
            )

            val isUnifiedNetwork =
                intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.wifi.isUnifiedNetwork", false)

            // The view model is marked completed only on this path, after the content has been set
            // up.
            viewModel.setCompleted(true)
        } else {
            finish()
        }
    }

    /**
     * Both outcomes open sharing with the action's text and store the matching message. Success
     * then calls setLoading, while failure sets the failed flag instead.
     */
    private fun handleAction(action: MyWifiEditBinding) {
        when (action) {
            is MyWifiEditBinding.Success -> {
                MessageHelper.share(this, getString(StringResources.shareNetworkSuccessMessage), action.text)
                viewModel.setMessage(getString(StringResources.shareNetworkSuccessMessage))
                viewModel.setLoading()
            }

            is MyWifiEditBinding.Failure -> {
                MessageHelper.share(this, getString(StringResources.shareNetworkFailureMessage), action.text)
                viewModel.setMessage(getString(StringResources.shareNetworkFailureMessage))
                viewModel.setFailed(true)
            }
        }
    }

    /**
     * The interactor gets its section name from resources. getString needs a live context, which
     * the lazy viewModel property ensures because it is first read after the activity is created.
     */
    private fun createViewModel(): ShareNetworkInformationViewModel {
        return ShareNetworkInformationViewModel(
            ShareNetworkInteractor(
                getString(
                    StringResources.shareNetworkSectionName
                )
            )
        )
    }

    companion object {
        fun createIntent(
            context: Context,
            network: Network,
            isUnifiedNetwork: Boolean
        ): Intent {
            // Network is stored as a parcelable extra under the same key that onSessionSuccess
            // reads back. The boolean flag is stored alongside it under its own key.
            return Intent(context, ShareNetworkInformationActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.wifi.networkInformation", network)
                putExtra("ar.com.zalvafen.galnorix.view.wifi.isUnifiedNetwork", isUnifiedNetwork)
            }
        }
    }
}
