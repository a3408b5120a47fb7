/*
 * Screen that submits an edit of one Wi-Fi network and routes the outcome. A caller builds the
 * launch Intent with createIntent, which stores the Network as a Parcelable extra. When a session
 * reaches onSessionChanged, the activity reads that extra back and turns it into a
 * NetworkEditionRequest. It then observes the view model's result and either moves to the success
 * screen or shows an error.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Network
import ar.com.zalvafen.galnorix.api.model.NetworkEditionRequest
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import w9.DialogErrorState
import w9.ErrorState
import w9.LoadingState
import w9.NoConnectionState
import w9.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import databinding.MyWifiProcessingEditionBinding
import session.SessionInfo
import viewmodel.NetworkEditionViewModel

class MyWifiProcessingEditionActivity : DarkBaseActivity() {

    /**
     * Created on first access, which happens in startEdition, so the factory and its provider run
     * only once a session and a network are present.
     */
    private val viewModel by lazy { ViewModelProvider(this, ViewModelFactory(EditionViewModelProvider(this)))[NetworkEditionViewModel::class.java] }

    private lateinit var binding: MyWifiProcessingEditionBinding

    companion object Navigator {

        fun createIntent(context: Context, network: Network): Intent {
            return Intent(context, MyWifiProcessingEditionActivity::class.java).apply {
                // This key must match the one read in onSessionChanged; if they differ, the extra
                // reads as null and the generic error is shown.
                putExtra("ar.com.zalvafen.galnorix.view.wifi.wifiNetwork", network)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyWifiProcessingEditionBinding.inflate(layoutInflater, baseBinding.container, true)
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        val intent = intent
        // The typed overload is used only above TIRAMISU; otherwise the untyped read with a safe
        // cast yields null for a missing or non-Network extra.
        val network = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.wifi.wifiNetwork", Network::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.wifi.wifiNetwork") as? Network
        }

        if (network != null) {
            startEdition(currentSession.service.serviceId, network)
        } else {
            showGenericError()
        }
    }

    private fun startEdition(userId: String, network: Network) {
        // Only id, name, password and isEnabled are copied into the request, and the session's
        // service id is passed as the user id.
        viewModel.editNetwork(userId, NetworkEditionRequest(network.id, network.name, network.password, network.isEnabled)).observe(this) {
            when(it) {
                is LoadingState -> Unit
                is SuccessState -> {
                    startActivity(MyWifiEditionSuccessActivity.newIntent(this))
                }
                is NoConnectionState, is ErrorState -> {
                    showGenericErrorDetails(it, "mi wifi", messageRes = R.string.my_wifi_process_error)
                }
                is DialogErrorState -> {
                    showErrorDialog(it, "mi wifi")
                }
                else -> Unit
            }
        }

        viewModel.trackScreen()
    }

    override fun onBackPressed() {
        goHome()
        finish()
    }

}
