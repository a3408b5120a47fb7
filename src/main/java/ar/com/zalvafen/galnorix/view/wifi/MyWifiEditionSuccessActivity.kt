/*
 * Final screen of the Wi‑Fi edition flow. It sets fixed success texts, tells the view model the
 * process is finished and tracks the screen. The back key does nothing, so the done button, which
 * tracks the tap and goes home with a cleared stack, is the only way out.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import h9.MyWifiEditionSuccessViewModel
import p4.ActivityMyWifiEditionSuccessBinding

class MyWifiEditionSuccessActivity : DarkBaseActivity() {

    private lateinit var binding : ActivityMyWifiEditionSuccessBinding
    private val viewModel: MyWifiEditionSuccessViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(EditionSuccessViewModelInitializer(this)))
            .get(MyWifiEditionSuccessViewModel::class.java)
    }

    /**
     * Empty on purpose: the system back action is swallowed, so users cannot return into the
     * finished edition flow.
     */
    override fun onBackPressed() {
        //avoid to get back in stack
    }

    companion object {

        fun newIntent(context: Context) =
            Intent(context, MyWifiEditionSuccessActivity::class.java).apply {
                // If this activity already exists in the task, everything above it is cleared and
                // that instance gets onNewIntent instead of a new copy being created.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyWifiEditionSuccessBinding.inflate(
            layoutInflater,
            baseBinding.container,
            true
        )

        binding.titleText.text = getString(R.string.my_wifi_edition_success)
        binding.descriptionText.text = getString(R.string.my_wifi_edition_success_description)
        binding.doneButton.setOnClickListener {
            viewModel.doneTracking()
            // cleanStack = true is passed so the flow's screens are dropped rather than left under
            // home.
            goHome(cleanStack = true)
        }

        // Runs on every onCreate, including recreation, because the view model instance survives
        // but onCreate runs again.
        viewModel.finishProcess()
        viewModel.trackScreen()
    }

}
