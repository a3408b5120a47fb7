/*
 * Screen that runs a Wi-Fi optimization for one device and waits for its final status; the
 * device's MAC address comes from the launch Intent. Two view-model results are chained. A
 * successful process result supplies the mac and uuid used to fetch the status, and a successful
 * status opens the success screen and finishes this one. Errors at either step are shown with the
 * view model's screen name.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import w9.DialogErrorState
import w9.ErrorState
import w9.LoadingState
import w9.NoConnectionState
import w9.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import databinding.MyWifiProcessingOptimizationBinding
import session.SessionInfo
import bl.show
import viewmodel.OptimizationViewModel

class MyWifiProcessingOptimizationActivity : DarkBaseActivity() {

    private val viewModel by lazy { ViewModelProvider(this, ViewModelFactory(OptimizationViewModelProvider(this)))[OptimizationViewModel::class.java] }

    private lateinit var binding: MyWifiProcessingOptimizationBinding

    companion object Navigator {

        fun createIntent(
            context: Context,
            mac: String
        ): Intent {
            return Intent(context, MyWifiProcessingOptimizationActivity::class.java).apply {
                // The key is the class name plus ".macAddress" and is rebuilt the same way in
                // onSessionChanged, so renaming the class changes both ends together.
                putExtra(MyWifiProcessingOptimizationActivity::class.java.name + ".macAddress", mac)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyWifiProcessingOptimizationBinding.inflate(layoutInflater, baseBinding.container, true)
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        val macAddress = intent.getStringExtra(MyWifiProcessingOptimizationActivity::class.java.name + ".macAddress")

        if (macAddress != null) {
            startProcessing(currentSession.service.serviceId, macAddress)
        } else {
            showGenericError()
        }
    }

    private fun startProcessing(userId: String, macAddress: String) {
        // The title and subtitle are set before any result arrives, so they show while the process
        // runs.
        binding.processingTitleTextView.text = getString(R.string.my_wifi_optimization_processing)
        binding.processingSubtitleTextView.text = getString(R.string.my_wifi_optimization_processing_subtitle)

        binding.processingSubtitleTextView.show()

        // Both observers are registered before process is called at the end of this method, so the
        // first result already has a handler.
        viewModel.processResult().observe(this) {
            when(it) {
                is LoadingState -> Unit
                is SuccessState -> viewModel.fetchStatus(userId, it.data.mac, it.data.uuid)
                is NoConnectionState -> showFailure(it)
                is ErrorState -> {
                    // Only this step's ErrorState uses the process error message; the status
                    // step's ErrorState falls back to the default message.
                    showGenericErrorDetails(it, viewModel.screenName, messageRes = R.string.my_wifi_process_error)
                }
                is DialogErrorState -> {
                    showErrorDialog(it, viewModel.screenName)
                }
                else -> Unit
            }
        }

        viewModel.statusResult().observe(this) {
            when(it) {
                is LoadingState -> Unit
                is SuccessState -> {
                    // The status data is handed to the success screen, and finish removes this
                    // screen so back does not return to it.
                    startActivity(MyWifiOptimizationSuccessActivity.createIntent(this, it.data))

                    finish()
                }
                is NoConnectionState -> {
                    showFailure(it)
                }
                is ErrorState -> {
                    showGenericErrorDetails(it, viewModel.screenName)
                }
                is DialogErrorState -> {
                    showErrorDialog(it, viewModel.screenName)
                }
                else -> Unit
            }
        }

        viewModel.trackScreen()

        viewModel.process(userId, macAddress)
    }

    // Codes 180 and 181 get the Wi-Fi process error message
    private fun <T>showFailure(state: NoConnectionState<T>) {
        // For example, code 180 gets the process error message, while any other code, such as 500,
        // gets the default one.
        if (state.error.code == 181 || state.error.code == 180) {
            showGenericErrorDetails(state, viewModel.screenName, messageRes = R.string.my_wifi_process_error)
        } else {
            showGenericErrorDetails(state, viewModel.screenName)
        }
    }

    override fun onBackPressed() {
        goHome()
        finish()
    }

}
