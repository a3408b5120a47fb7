/*
 * Shows the result screen after a Wi-Fi optimization and returns home with a cleared stack from
 * its done button. In onCreate the layout is inflated into the base activity's container, the
 * transaction id from the launching Intent is passed to the view model, and the screen is tracked.
 * Line characteristics are passed separately once the session loads. The tracker behind the view
 * model is named with a lowercased screen string resource.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import databinding.ActivityMyWifiOptimizationSuccessBinding
import mappers.asLineCharacteristics
import net.Initializer as ClickTracker
import app.res.StringResourceIds as StringResources
import session.CurrentSession
import tracking.OptimizationSuccessTracker
import viewmodels.OptimizationSuccessViewModel

class MyWifiOptimizationSuccessActivity : WhiteBaseActivity() {

    val viewModel: OptimizationSuccessViewModel by lazy { createViewModel(this) }

    /**
     * Assigned in onCreate, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMyWifiOptimizationSuccessBinding

    override fun onSessionLoaded(currentSession: CurrentSession) {
        viewModel.setLineCharacteristics(currentSession.service().asLineCharacteristics())
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout to baseBinding.container, so no setContentView
        // call is needed here.
        binding = ActivityMyWifiOptimizationSuccessBinding.inflate(
            layoutInflater, baseBinding.container, true
        )

        binding.run {
            title.text = getString(StringResources.optimization_success_title)
            bodyText.text = getString(StringResources.optimization_success_body)
            doneButton.setOnClickListener { onDoneClicked(this@MyWifiOptimizationSuccessActivity, it) }
        }

        // When the extra is missing, setTransactionId is not called and the screen is still
        // tracked.
        intent.getStringExtra(TRANSACTION_ID_EXTRA)?.let {
            viewModel.setTransactionId(it)
        }
        viewModel.trackScreen()
    }

    companion object Launcher {
        private const val TRANSACTION_ID_EXTRA =
            "ar.com.zalvafen.galnorix.view.wifi.MyWifiOptimizationSuccessActivity.transactionId"

        fun createIntent(context: Context, transactionId: String) =
            Intent(context, MyWifiOptimizationSuccessActivity::class.java).putExtra(TRANSACTION_ID_EXTRA, transactionId)

        // The click is reported to the monitoring agent around the handler.
        private fun onDoneClicked(activity: MyWifiOptimizationSuccessActivity, view: View) {
            ClickTracker.onClickEnter(view)
            try {
                handleDone(activity, view)
            } finally {
                ClickTracker.onClickExit()
            }
        }

        private fun handleDone(activity: MyWifiOptimizationSuccessActivity, view: View) {
            // The done click is tracked before the activity leaves for the home screen.
            activity.viewModel.trackDoneClick()
            activity.goHome(cleanStack = true)
        }

        private fun createViewModel(activity: MyWifiOptimizationSuccessActivity) =
            ViewModelFactory {
                createRepository(activity)
            }.let { factory ->
                ViewModelProvider(activity, factory).get(OptimizationSuccessViewModel::class.java)
            }

        private fun createRepository(activity: MyWifiOptimizationSuccessActivity) = OptimizationSuccessViewModel(
            repository = OptimizationSuccessTracker(
                user = activity.getString(StringResources.optimization_success_screen_name).lowercase()
            )
        )

    }

}
