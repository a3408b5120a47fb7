/*
 * Confirmation screen for changing a Wi‑Fi network's settings. newIntent stores the Network as a
 * parcelable extra. Tapping confirm tracks the tap, reads the Network back and opens the
 * processing screen with it. Back presses and the screen view are reported through the view model.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.Network
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import h9.MyWifiConfirmEditionViewModel
import p4.ActivityMyWifiConfirmEditionBinding

class MyWifiConfirmEditionActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityMyWifiConfirmEditionBinding
    private val viewModel: MyWifiConfirmEditionViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(ConfirmEditionViewModelInitializer(this)))
            .get(MyWifiConfirmEditionViewModel::class.java)
    }

    /**
     * The base activity runs this on back navigation, so back presses are tracked here.
     */
    override val backAction: (() -> Unit) = {
        viewModel.trackBackAction()
    }

    companion object {

        const val WIFI_NETWORK_KEY = "ar.com.zalvafen.galnorix.view.wifi.wifiNetwork"

        fun newIntent(context: Context, wifiNetwork: Network) =
            Intent(context, MyWifiConfirmEditionActivity::class.java).apply {
                putExtra(WIFI_NETWORK_KEY, wifiNetwork)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyWifiConfirmEditionBinding.inflate(
            layoutInflater,
            baseBinding.container,
            true
        )

        setupToolbar()
        binding.confirmButton.setOnClickListener {
            viewModel.confirmTracking()

           // The check is strictly greater than TIRAMISU, so API 33 itself still takes the
           // deprecated path. That path casts the extra and yields null if it is not a Network.
           val network = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(WIFI_NETWORK_KEY, Network::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(WIFI_NETWORK_KEY) as? Network
            }

            // When the extra is missing or of another type, the tap is tracked but nothing opens.
            network?.let {
                startActivity(
                    MyWifiProcessingEditionActivity
                        .createIntent(this, it)
                )
            }
        }
        // The screen view is tracked on every onCreate, including recreation after a configuration
        // change.
        viewModel.trackScreen()
    }

}
