/*
 * Shows the screen reached after too many SMS codes were requested. It resolves a
 * ValidationSession, fills the description from an HTML string resource, and records a screen view
 * and an error event through SmsLimitCodesViewModel. Both the confirm button and the toolbar
 * navigation open CensusMobileServicesActivity for the session's homeServiceId. Neither returns to
 * the code screen, which finishes itself before launching this one.
 */
package ar.com.zalvafen.galnorix.view.catit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.census.CensusMobileServicesActivity
import d2.ErrorTitleProvider
import d7.SmsLimitCodesViewModel
import formatting.TextFormatter as HtmlTextUtils
import utils.ViewUtils
import x3.CatitSmsCodeValidationLimitCodesBinding
import app.viewmodel.BaseViewModelFactory as ViewModelFactoryAdapter

class CatitSmsCodeValidationLimitCodesActivity : DarkBaseActivity() {

    private lateinit var binding: CatitSmsCodeValidationLimitCodesBinding

    companion object LimitCodesIntentFactory {
        /**
         * The error code is stored as an int extra and read back in showLimitError for tracking
         * only.
         */
        fun createIntent(context: Context, errorCode: Int): Intent {
            return Intent(context, CatitSmsCodeValidationLimitCodesActivity::class.java).apply {
                putExtra(ERROR_CODE_EXTRAS, errorCode)
            }
        }

        private const val ERROR_CODE_EXTRAS =
            "ar.com.zalvafen.galnorix.view.catit.CatisSmsCodeValidationLimitCodesActivity.errorCode"
    }

    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactoryAdapter {
            SmsLimitCodesViewModel(ErrorTitleProvider(getString(R.string.catit_sms_validation_error_limit_title)))
        }).get(SmsLimitCodesViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CatitSmsCodeValidationLimitCodesBinding
            .inflate(layoutInflater, baseBinding.contentContainer, true)

        setupToolbar()

        // Without a ValidationSession, only the generic error is shown, and neither the button nor
        // the toolbar is wired.
        withSession { session, _ ->
            val validationSession = validationSession(session)
            if (validationSession != null) {
                viewModel.setLineId(validationSession.lineId)
                showLimitError(validationSession.homeServiceId)
            } else {
                showGenericError()
            }
        }
    }

    private fun openCensusServices(homeServiceId: String) {
        startActivity(CensusMobileServicesActivity.newIntent(this, homeServiceId))
    }

    private fun showLimitError(homeServiceId: String) {
        binding.descriptionText.text = HtmlTextUtils.fromHtml(getString(R.string.catit_sms_validation_error_limit_description))

        ViewUtils.onClick(binding.confirmButton) {
            viewModel.trackButtonClick(binding.confirmButton.text.toString())
            openCensusServices(homeServiceId)
        }

        // Toolbar navigation is replaced so that back also opens the census services screen
        // instead of calling navigateBack.
        baseBinding.toolbar.setNavigationOnClickListener { onNavigationClick(homeServiceId, it) }

        viewModel.trackScreenView()
        // 999 is returned when the extra is absent, so trackError always receives some code.
        val errorCode = intent.getIntExtra(ERROR_CODE_EXTRAS, 999)
        val errorDescription = getString(R.string.catit_sms_validation_error_limit_description)
        // The tracked description is the raw resource string, not the HTML-parsed text set on
        // descriptionText.
        viewModel.trackError(errorCode, errorDescription, "mensaje no disponible")
    }

    private fun onNavigationClick(homeServiceId: String, @Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.trackBackClick()
        openCensusServices(homeServiceId)
    }

}
