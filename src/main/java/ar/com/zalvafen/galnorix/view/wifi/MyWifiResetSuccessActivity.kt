/*
 * Confirmation screen shown after a Wi-Fi reset. onCreate sets the title and description, stores
 * an optional transaction id and tracks the screen. onSessionSuccess later hands the view model an
 * authorization built from the session. The return button reports the click and sends the user
 * home with the view model's analytic event, and back presses are swallowed, so that button is the
 * only exit.
 */
package ar.com.zalvafen.galnorix.view.wifi

import common.ViewModelFactory
import formatting.toPlainText
import mapper.SessionMapper
import navigation.HomeIntentData
import resources.StringResources
import tracking.ResetSuccessTracker
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import databinding.MyWifiResetSuccessBinding
import viewmodel.ResetSuccessViewModel
import session.CurrentSession

class MyWifiResetSuccessActivity : WhiteBaseActivity() {

    lateinit var binding: MyWifiResetSuccessBinding

    val viewModel by lazy {
        // The tracker receives the plain-text form of the beta-tester description, a different
        // string from the one set on tvMyWifiResetDescription.
        val factory = ViewModelFactory {
            val description = getString(StringResources.wifi_reset_success_description_beta_tester)
            val descriptionAccessibility = description.toPlainText()
            val resources = ResetSuccessTracker(descriptionAccessibility)
            ResetSuccessViewModel(resources)
        }
        ViewModelProvider(this, factory)[ResetSuccessViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyWifiResetSuccessBinding.inflate(
            layoutInflater,
            baseBinding.container,
            true
        )

        binding.tvTransferDetailsTicket.text =
            getString(StringResources.wifi_reset_success_title_beta_tester)

        binding.tvMyWifiResetDescription.text =
            getString(StringResources.wifi_profiles_reset_success_description)

        binding.btnReturn.setOnClickListener { view ->
            onContinueClick(view)
        }

        // The transaction id is optional; without the extra the view model keeps whatever it had.
        intent.getStringExtra(EXTRA_TRANSACTION_ID)?.let { number ->
            viewModel.setTransactionId(number)
        }

        // Runs after setTransactionId, so an id from the extra is already stored when the screen
        // is tracked.
        viewModel.trackScreen()
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        val authorization = SessionMapper.toAuthorization(currentSession.userProfile)
        viewModel.setAuthorization(authorization = authorization)
    }

    private fun onContinueClick(view: View) {
        handleContinue(view)
    }

    private fun handleContinue(view: View) {
        viewModel.onContinueClicked()
        // The NPS origin is fixed and the analytic event comes from the view model.
        goToHome(
            intentViewModel = HomeIntentData(
                analyticEvent = viewModel.analyticEvent(),
                npsOrigin = "nps_home_and_benefits"
            )
        )
    }

    // Back navigation is disabled on this screen
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }

    companion object {
        private const val EXTRA_TRANSACTION_ID =
            "ar.com.zalvafen.galnorix.view.wifi.MyWifiResetSuccessActivity.transactionId"
    }
}
