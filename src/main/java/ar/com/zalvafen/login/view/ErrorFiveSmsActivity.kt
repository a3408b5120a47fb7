/*
 * Shows the error screen reached after five SMS attempts and tracks it. When an error code was
 * passed, it tracks that code too. The back-to-top button tracks the tap and closes the activity.
 * Both extra keys are private, so getIntent is the only shown way to fill them.
 */
package ar.com.zalvafen.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.iteractors.register.ErrorFiveSmsAnalyticsInteractor
import ar.com.zalvafen.login.databinding.ActivityErrorFiveSmsBinding
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.ErrorFiveSmsViewModel

class ErrorFiveSmsActivity : AppCompatActivity() {

    /**
     * Built lazily from the binding's text, so it must not be touched before onCreate assigns
     * binding.
     */
    val viewModel: ErrorFiveSmsViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            val name = getString(R.string.registry_error_five_sms)
            // Reads the line number extra sent by getIntent.
            val lineNumber = intent.getStringExtra(LINE_NUMBER).orEmpty()
            val bodyText = binding.textTwo.text.toString()
            ErrorFiveSmsViewModel(ErrorFiveSmsAnalyticsInteractor(name, lineNumber, bodyText))
        }).get(ErrorFiveSmsViewModel::class.java)
    }
    private lateinit var binding: ActivityErrorFiveSmsBinding

    /**
     * The tap is tracked before finish so it is recorded while this screen is still open.
     */
    private fun setListeners() {
        binding.backToTopButton.setOnClickListener {
            viewModel.trackUiInteraction()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityErrorFiveSmsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.trackErrorScreenFiveTimes()
        // Skipped when no code was passed. toInt would throw on non-numeric text, but getIntent
        // always writes an Int's text, e.g. 3 becomes "3" and reads back as 3.
        intent.getStringExtra(ERROR_CODE)?.let {
            viewModel.trackFiveTimesError(it.toInt())
        }
        setListeners()
    }

    companion object {

        private val LINE_NUMBER: String =
            ErrorFiveSmsActivity::class.qualifiedName + ".registryLineNumber"
        private val ERROR_CODE: String = ErrorFiveSmsActivity::class.qualifiedName + ".errorCode"

        fun getIntent(context: Context, lineNumber: String, errorCode: Int): Intent {
            return Intent(context, ErrorFiveSmsActivity::class.java).apply {
                putExtra(LINE_NUMBER, lineNumber)
                // stored as text because onCreate reads it back with getStringExtra
                putExtra(ERROR_CODE, errorCode.toString())
            }
        }

    }

}
