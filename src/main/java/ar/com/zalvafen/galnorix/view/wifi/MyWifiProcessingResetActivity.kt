/*
 * Reads a MAC address from its start intent and starts that modem's reset for the session's
 * service once the session is ready, showing a processing text meanwhile. It observes the view
 * model's result. A loading state changes nothing. Success opens the success screen with the
 * transaction's uuid and closes this one. Any other state shows the generic error.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import androidx.compose.material3.Text
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import common.ViewModelFactory
import session.CurrentSession
import tracking.ModemResetTracker
import viewmodels.ModemResetViewModel
import w9.LoadingState
import w9.SuccessState

/**
 * Resets the modem of the given MAC address, then shows the reset's success; any failure shows the
 * generic error.
 */
class MyWifiProcessingResetActivity : LightBaseActivity() {

    override val viewModel: ModemResetViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { ModemResetViewModel(ModemResetTracker(getString(R.string.modem_reset_processing))) })
            .get(ModemResetViewModel::class.java)
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Without the MAC extra no reset is requested, and the generic error replaces the content.
        val mac = intent.getStringExtra(MAC_ADDRESS_EXTRA) ?: return showGenericError()
        showContent { Text(text = getString(R.string.modem_reset_processing)) }
        viewModel.trackScreen()
        viewModel.resetResult().observe(this) {
            when (it) {
                is LoadingState -> Unit
                is SuccessState -> {
                    // The success state's uuid is passed on as the transaction id. finish()
                    // removes the processing screen, so back from the success screen does not land
                    // on it.
                    startActivity(Intent(this, MyWifiResetSuccessActivity::class.java).putExtra(TRANSACTION_ID_EXTRA, it.data.uuid))
                    finish()
                }
                else -> showGenericError()
            }
        }
        viewModel.reset(currentSession.service.serviceId, mac)
    }

    companion object {
        private const val MAC_ADDRESS_EXTRA = "ar.com.zalvafen.galnorix.view.wifi.MyWifiProcessingResetActivity.macAddress"
        private const val TRANSACTION_ID_EXTRA = "ar.com.zalvafen.galnorix.view.wifi.MyWifiResetSuccessActivity.transactionId"

        fun createIntent(context: Context, macAddress: String) =
            Intent(context, MyWifiProcessingResetActivity::class.java).putExtra(MAC_ADDRESS_EXTRA, macAddress)
    }
}
