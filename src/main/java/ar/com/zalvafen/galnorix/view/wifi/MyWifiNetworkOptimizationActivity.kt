/*
 * Entry screen for optimizing a Wi‑Fi network identified by a MAC address taken from the intent.
 * Tapping optimize tracks the tap, opens the processing screen with that address and closes this
 * one. Back presses and the screen view are reported through the view model.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import h9.MyWifiNetworkOptimizationViewModel
import p4.ActivityMyWifiNetworkOptimizationBinding

class MyWifiNetworkOptimizationActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityMyWifiNetworkOptimizationBinding
    private val viewModel: MyWifiNetworkOptimizationViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(NetworkOptimizationViewModelInitializer(this)))
            .get(MyWifiNetworkOptimizationViewModel::class.java)
    }

    /**
     * The base activity runs this on back navigation, so back presses are tracked here.
     */
    override val backAction: (() -> Unit) = {
        viewModel.trackBackAction()
    }

    companion object {

        const val MAC_ADDRESS_KEY = "ar.com.zalvafen.galnorix.view.wifi.MyWifiNetworkOptimizationActivity.macAddress"

        fun newIntent(context: Context, macAddress: String) =
            Intent(context, MyWifiNetworkOptimizationActivity::class.java).apply {
                putExtra(MAC_ADDRESS_KEY, macAddress)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyWifiNetworkOptimizationBinding.inflate(
            layoutInflater,
            baseBinding.container,
            true
        )

        setupToolbar()
        binding.optimizeButton.setOnClickListener {
            // Without the MAC extra the tap does nothing at all, not even tracking.
            intent.getStringExtra(MAC_ADDRESS_KEY)?.let {
                viewModel.optimizeTracking()
                startActivity(
                    MyWifiProcessingOptimizationActivity
                        .createIntent(this, it)
                )
                // Finishing removes this screen, so going back from the processing screen skips
                // it.
                finish()
            }
        }
        viewModel.trackScreen()
    }

}
