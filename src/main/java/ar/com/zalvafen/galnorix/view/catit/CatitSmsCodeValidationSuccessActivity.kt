/*
 * Shows the screen reached after an SMS code check and sends the user on to the census mobile
 * services screen. onCreate inflates the layout into the base content area and, inside the
 * withSession callback, reads the stored home service. With no home service it closes; otherwise
 * it hands the service to the view model and wires the screen. The confirm button and the toolbar
 * navigation each notify the view model first and then open the census screen with the home
 * service id.
 */
package ar.com.zalvafen.galnorix.view.catit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.census.CensusMobileServicesActivity
import repository.CatitRepository
import d7.CatitSmsCodeViewModel
import utils.ViewUtils
import x3.CatitSmsCodeValidationSuccessBinding
import app.viewmodel.BaseViewModelFactory as FunctionFactory
import androidx.lifecycle.ViewModelProvider

class CatitSmsCodeValidationSuccessActivity : DarkBaseActivity() {

    lateinit var binding: CatitSmsCodeValidationSuccessBinding

    /**
     * Built lazily on first access; ViewModelProvider keeps one instance for this activity across
     * configuration changes, so the factory runs only when none exists yet.
     */
    private val viewModel: CatitSmsCodeViewModel by lazy {
        ViewModelProvider(this, FunctionFactory { CatitSmsCodeViewModel(CatitRepository()) })
            .get(CatitSmsCodeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CatitSmsCodeValidationSuccessBinding.inflate(layoutInflater, baseBinding.contentLayout, true)
        setupToolbar()
        withSession { _, _ ->
            val item = storage().census().getHomeService()
            if (item == null) {
                finish()
            } else {
                viewModel.setHomeService(item)
                setupScreen(item.serviceId)
            }
        }
    }

    private fun setupScreen(homeServiceId: String) {
        ViewUtils.setDebouncedClick(binding.confirmButton) {
            // The text passed to validateCode is the confirm button's own label.
            viewModel.validateCode(binding.confirmButton.text.toString())
            navigateToCensus(homeServiceId)
        }

        baseBinding.toolbar.setNavigationOnClickListener {
            viewModel.confirm()
            navigateToCensus(homeServiceId)
        }

        viewModel.load()

        // Read after load(); the line number reaches the view model only when newIntent supplied
        // the extra, and a missing extra leaves it untouched.
        val lineNumberArg: String? = intent.getStringExtra(LINE_NUMBER)
        lineNumberArg?.let { viewModel.setLineNumber(it) }
    }

    private fun navigateToCensus(lineNumber: String) {
        val intent = CensusMobileServicesActivity.newIntent(this, lineNumber).apply {
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing census screen in the back stack is reused
            // and the activities above it, this one included, are closed.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        startActivity(intent)
    }

    companion object {
        private const val LINE_NUMBER: String = "ar.com.zalvafen.galnorix.view.catit.CatitSmsCodeValidationSuccessActivity.lineNumber"
        fun newIntent(context: Context, lineNumber: String): Intent {
            val intent = Intent(context, CatitSmsCodeValidationSuccessActivity::class.java)
            intent.putExtra(LINE_NUMBER, lineNumber)
            return intent
        }
    }

}
