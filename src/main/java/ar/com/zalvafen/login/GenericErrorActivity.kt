/*
 * Shows a generic error screen that closes on its button or on back and reports analytics through
 * its view model. Callers build the intent with getIntent, which stores the line number and an
 * optional parcelable API error under class-qualified keys. onCreate reads them back, configures
 * the view model with the generic title, the subtitle and the line number, wires back handling and
 * the button, reports the API error if present and then tracks the screen.
 */
package ar.com.zalvafen.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.analytics.iteractors.errors.GenericErrorAnalyticsInteractor
import ar.com.zalvafen.login.databinding.ActivityGenericErrorBinding
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.GenericErrorViewModel
import ar.com.zalvafen.login.viewModel.ViewModelResponse

class GenericErrorActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGenericErrorBinding

    /**
     * Created lazily on first access in onCreate; on a configuration change ViewModelProvider
     * hands back the existing instance and skips the factory.
     */
    private val viewModel: GenericErrorViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { GenericErrorViewModel(GenericErrorAnalyticsInteractor()) }
        ).get(GenericErrorViewModel::class.java)
    }

    /**
     * Enabled from the start, so back finishes the activity directly without the
     * understood-interaction tracking the button does.
     */
    private fun overrideBack() {
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * The interaction is tracked before finish() so the event is sent while the activity is still
     * open.
     */
    private fun setupView() {
        binding.errorAcceptButton.setOnClickListener {
            viewModel.trackUnderstoodInteraction()
            finish()
        }
    }

    /**
     * Skipped entirely when the intent carries no parcelable under API_ERROR.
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
        binding = ActivityGenericErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getStringExtra returns null when the intent lacks LINE_NUMBER, and that null is what the
        // view model receives.
        viewModel.setupInteractor(
            getString(R.string.error_generic_title),
            getString(R.string.error_generic_subtitle),
            intent.getStringExtra(LINE_NUMBER)
        )
        overrideBack()
        setupView()
        trackAppError()
        viewModel.trackScreen()
    }

    companion object {
        /**
         * Key strings are prefixed with this class's qualified name, so they differ from
         * AuthErrorActivity's keys of the same suffix.
         */
        private val API_ERROR = "${GenericErrorActivity::class.qualifiedName}.apiErrorResponse"
        val LINE_NUMBER = "${GenericErrorActivity::class.qualifiedName}.registryLineNumber"

        fun getIntent(
            context: Context,
            lineNumber: String,
            apiErrorResponse: ViewModelResponse?
        ): Intent = Intent(context, GenericErrorActivity::class.java).apply {
            putExtra(LINE_NUMBER, lineNumber)
            // Passing null here leaves trackAppError with nothing to report.
            putExtra(API_ERROR, apiErrorResponse)
        }
    }
}
