/*
 * Shows an error screen whose text depends on an error code passed in the intent. `createIntent`
 * packs the code, an optional message and a market into extras. In `onCreate` the layout is
 * inflated and the market is handed to the view model, then `init` picks the title and description
 * by code. `init` also wires the button to return to the main screen, starts the view model and
 * tracks the error. Closing the screen is tracked separately through `closeAction`.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import app.binding.VerazErrorBinding
import domain.ResultError
import viewmodel.VerazErrorViewModel
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

/**
 * Error screen for the alsalor flow; its title and description depend on the error code passed
 * in the intent.
 */
class AlsalorVerazErrorActivity : DarkBaseActivity() {

    private lateinit var binding: VerazErrorBinding

    /**
     * A missing extra yields 0, which matches neither case in `init`, so the layout's default text
     * stays.
     */
    private val errorCode by lazy {
        intent.getIntExtra(VERAZ_ERROR_CODE, 0)
    }

    companion object {
        /**
         * The keys are prefixed with the full class name. `createIntent` and the reads in this
         * class must use the same constants.
         */
        private const val VERAZ_ERROR_CODE = "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorVerazErrorActivity.errorCode"
        private const val VERAZ_ERROR_MESSAGE = "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorVerazErrorActivity.errorMessage"
        private const val VERAZ_MARKET = "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorVerazErrorActivity.market"

        /**
         * `errorMessages` may be null; it is read back only for tracking in `init`.
         */
        fun createIntent(context: Context, errorCode: Int, errorMessages: String?, market: String) =
            Intent(context, AlsalorVerazErrorActivity::class.java).apply {
                putExtra(VERAZ_ERROR_CODE, errorCode)
                putExtra(VERAZ_ERROR_MESSAGE, errorMessages)
                putExtra(VERAZ_MARKET, market)
            }
    }

    private val viewModel by lazy {
        // The factory lambda builds the view model with a `ResultError` whose title comes from a
        // string resource.
        ViewModelProvider(this, ViewModelFactory {
            VerazErrorViewModel(
                ResultError(getString(R.string.alsalor_request_change_result_error_title))
            )
        }).get(VerazErrorViewModel::class.java)
    }

    /**
     * This override makes closing the screen send a close event.
     */
    override val closeAction: () -> Unit = {
        viewModel.trackClose()
    }

    private fun init() {
        // Only codes 163 and 164 replace the title and description. Any other code keeps the
        // layout's text.
        when(errorCode) {
            163 -> {
                binding.title.text = getString(R.string.alsalor_veraz_intent_reach_title)
                binding.description.text = getString(R.string.alsalor_veraz_intent_reach_description)
            }
            164 -> {
                binding.title.text = getString(R.string.alsalor_veraz_wrong_answers_title)
                binding.description.text = getString(R.string.alsalor_veraz_wrong_answers_description)
            }
        }
        binding.button.setOnClickListener {
            startActivity(MainActivity.buildIntent(this))

            // The click is tracked after the main screen is started, with the button label and the
            // current `codeField` text.
            viewModel.trackClick(getString(R.string.error_modal_button), binding.codeField.text.toString())
        }
        viewModel.start()
        // This runs after the text is chosen, so the tracked description is the one actually
        // shown.
        viewModel.trackError(
            errorCode.toString(), binding.description.text.toString(), intent.getStringExtra(VERAZ_ERROR_MESSAGE))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerazErrorBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar()
        // The market is set before `init`, so it is already on the view model when `start` and the
        // tracking calls run.
        viewModel.market = intent.getStringExtra(VERAZ_MARKET)
        init()
    }

}
