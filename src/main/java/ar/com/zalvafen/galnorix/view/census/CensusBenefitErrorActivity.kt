/*
 * Shows a census benefits error screen chosen by an error code from the launch intent, and reports
 * screen views and taps to a view model. createIntent stores the code and an HTTP error message.
 * onCreate reads the code back, defaulting to 209, and showError picks either a specific
 * description or the generic error. Both toolbar back and the action button tell the view model
 * and then call exit.
 */
package ar.com.zalvafen.galnorix.view.census

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import al.fromHtml
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import l8.CensusBenefitErrorViewModel
import p2.ErrorInteractor
import p4.ActivityCensusBenefitErrorBinding

class CensusBenefitErrorActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityCensusBenefitErrorBinding

    private var errorCode: Int = 0

    private val viewModel: CensusBenefitErrorViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            CensusBenefitErrorViewModel(
                ErrorInteractor()
            )
        }).get(CensusBenefitErrorViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCensusBenefitErrorBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
        // Without the extra, 209 is used; because that is not 172, the generic error path runs.
        errorCode = intent.getIntExtra(ERROR_CODE, 209)
        showError(errorCode)
    }

    private fun showError(
        errorCode: Int
    ) {
        with(binding) {
            // Code 172 has its own description; any other code shows the generic error
            if (errorCode == 172) {
                descriptionText.text = getString(R.string.census_benefits_error_description).fromHtml()
            } else {
                // Resolves to the parameterless showError, not this one-argument overload, so it
                // does not recurse.
                showError()
            }
            // Listeners are attached on both branches, so either error view can be left by back or
            // by the button.
            baseBinding.toolbar.setNavigationOnClickListener(this@CensusBenefitErrorActivity::goBack)
            actionButton.setOnClickListener(this@CensusBenefitErrorActivity::submitAndClose)
        }
        viewModel.onScreenShown()
    }

    private fun goBack(view: View) {
        viewModel.onBackClicked()
        exit()
    }

    private fun submitAndClose(view: View) {
        // The view model receives the button's visible label.
        viewModel.onButtonClicked(binding.actionButton.text.toString())
        exit()
    }

    companion object {
        private const val ERROR_CODE = "ar.com.zalvafen.galnorix.view.census.CensusBenefitErrorActivity.errorCode"
        private const val ERROR_MESSAGE = "ar.com.zalvafen.galnorix.view.census.CensusBenefitErrorActivity.errorMessage"

        fun createIntent(
            context: Context,
            errorCode: Int,
            httpErrorMessage: String
        ): Intent {
            val intent = Intent(context, CensusBenefitErrorActivity::class.java)
            intent.putExtra(ERROR_CODE, errorCode)
            intent.putExtra(ERROR_MESSAGE, httpErrorMessage)
            return intent
        }
    }
}
