/*
 * Shows a timeout overlay for the one-time-code step and reports it to analytics through
 * TimeoutOTPViewModel. Callers build the launch intent with getIntent, which stores a line number
 * and an optional ViewModelResponse as extras. onCreate reads them back and passes two screen
 * strings and the line number to the view model. It then wires back and button handling and sends
 * an error event, only when a response was supplied, before the screen-view event. Both back and
 * the accept button close the screen with finish, but only the button records an interaction.
 */
package ar.com.zalvafen.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.analytics.iteractors.errors.TimeoutOTPAnalyticsInteractor
import ar.com.zalvafen.login.databinding.ActivityTimeoutOtpBinding
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.TimeoutOTPViewModel
import ar.com.zalvafen.login.viewModel.ViewModelResponse

/**
 * TimeoutOTPActivity displays an overlay message. The only available action is to close it
 * and return to the previous screen
 */
class TimeoutOTPActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTimeoutOtpBinding
    /**
     * Created on first access in onCreate. ViewModelProvider keeps one instance per activity owner
     * across configuration changes, so the factory lambda, and with it a new
     * TimeoutOTPAnalyticsInteractor, runs only when no instance exists yet.
     */
    private val viewModel: TimeoutOTPViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                TimeoutOTPViewModel(
                    TimeoutOTPAnalyticsInteractor()
                )
            }
        ).get(TimeoutOTPViewModel::class.java)
    }

    companion object {

        private val API_ERROR =
            TimeoutOTPActivity::class.simpleName.toString() + ".apiErrorResponse"

        /**
         * Public so other code can read the same extra key; its value is
         * "TimeoutOTPActivity.registryLineNumber".
         */
        val LINE_NUMBER =
            TimeoutOTPActivity::class.simpleName.toString() + ".registryLineNumber"

        /**
         * Provides the intent for this screen
         */
        fun getIntent(
            context: Context,
            lineNumber: String,
            apiErrorResponse: ViewModelResponse?
        ): Intent =
            Intent(context, TimeoutOTPActivity::class.java).apply {
                putExtra(LINE_NUMBER, lineNumber)
                // A null response is stored as a null extra, so trackAppError later finds nothing
                // and sends no error event.
                putExtra(API_ERROR, apiErrorResponse)
            }
    }

    /**
     * Android method to build the activity screen
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTimeoutOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val screenDescription = getString(R.string.keychange_error_title_description).toString()

        val errorResponse = getString(R.string.error_otp_timeout_description).toString()

        viewModel.setupInteractor(
            screenDescription,
            errorResponse,
            intent.getStringExtra(LINE_NUMBER)
        )

        overrideBack()
        setupView()
        trackAppError()
        viewModel.trackScreen()
    }

    private fun overrideBack() {
        // Bound to this activity's lifecycle and enabled from the start, so back closes the screen
        // without the go-home tracking that the button sends.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Sets up the listeners for the button action
     */
    private fun setupView() {
        binding.errorAcceptButton.setOnClickListener {
            viewModel.trackGoHomeInteraction()
            finish()
        }
    }

    // region track Ux actions
    /**
     * Only tracks errors if an error response was passed in the intent
     */
    private fun trackAppError() {
        val apiErrorResponse: ViewModelResponse? = intent.getParcelableExtra(API_ERROR)

        apiErrorResponse?.let {
            viewModel.trackAppError(
                it.code,
                it.message,
                it.code
            )
        }
    }
    // endregion
}
