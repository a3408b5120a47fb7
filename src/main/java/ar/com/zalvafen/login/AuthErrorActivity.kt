/*
 * Shows an authentication error screen whose only actions are to close it, by its button or by
 * back, and to record analytics. getIntent puts the line number and an optional parcelable API
 * error into extras under keys built from this class's qualified name, and onCreate reads them
 * back. onCreate gives the view model a title, a text and the line number, then registers back
 * handling and the button, tracks the API error when one was passed, and finally tracks the
 * screen.
 */
package ar.com.zalvafen.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.analytics.iteractors.errors.AuthErrorAnalyticsInteractor
import ar.com.zalvafen.login.databinding.ActivityAuthErrorBinding
import ar.com.zalvafen.login.viewModel.AuthErrorViewModel
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.ViewModelResponse

class AuthErrorActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAuthErrorBinding

    /**
     * Built lazily on first use in onCreate; ViewModelProvider keeps the instance across
     * configuration changes, so the factory runs only when none exists yet.
     */
    private val viewModel: AuthErrorViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { AuthErrorViewModel(AuthErrorAnalyticsInteractor()) }
        ).get(AuthErrorViewModel::class.java)
    }

    /**
     * The callback is created enabled, so back always closes the screen, and unlike the button it
     * records no interaction.
     */
    private fun overrideBack() {
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    private fun setupView() {
        binding.errorAcceptButton.setOnClickListener {
            viewModel.trackGoHomeInteraction()
            finish()
        }
    }

    /**
     * Does nothing when no error was put in the intent, as when getIntent receives null.
     */
    private fun trackAppError() {
        (intent.getParcelableExtra<ViewModelResponse>(API_ERROR))?.let { errorResponse ->
            viewModel.trackAppError(
                errorResponse.code,
                errorResponse.message,
                errorResponse.code
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The line number comes from the intent and is null if the activity was started without
        // the LINE_NUMBER extra.
        viewModel.setupInteractor(
            getString(R.string.keychange_error_title_description),
            getString(R.string.keychange_error_text_description),
            intent.getStringExtra(LINE_NUMBER)
        )
        overrideBack()
        setupView()
        trackAppError()
        viewModel.trackScreen()
    }

    companion object {
        /**
         * The qualified-name prefix keeps these keys apart from the same-named keys in
         * GenericErrorActivity.
         */
        private val API_ERROR = "${AuthErrorActivity::class.qualifiedName}.apiErrorResponse"
        val LINE_NUMBER = "${AuthErrorActivity::class.qualifiedName}.registryLineNumber"

        fun getIntent(
            context: Context,
            lineNumber: String,
            apiErrorResponse: ViewModelResponse?
        ): Intent =
            Intent(context, AuthErrorActivity::class.java).apply {
                putExtra(LINE_NUMBER, lineNumber)
                // A null apiErrorResponse is stored as null, which trackAppError reads back as no
                // error.
                putExtra(API_ERROR, apiErrorResponse)
            }
    }
}
