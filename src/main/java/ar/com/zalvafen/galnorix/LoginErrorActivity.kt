/*
 * Shows a login failure passed in by intent, routes its buttons and the system back action to one
 * exit path, and starts logout navigation. onCreate reads the parcelable error and serializable
 * logout method from the extras createIntent builds, rewrites the title, info and message views
 * for error code 100, then creates LoginErrorViewModel and reports the shown message. Dismiss,
 * retry and the billing link each notify the view model and then dispatch a back press, which the
 * registered callback turns into setResult(3) and finish().
 */
package ar.com.zalvafen.galnorix

import config.AppConfig
import databinding.LoginErrorBinding
import instrumentation.ConnectionHelper
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import ar.com.zalvafen.galnorix.view.ApplicationActivity
import ar.com.zalvafen.login.models.LogoutMethod
import errors.ErrorDetails
import resources.ColorRes
import resources.StringRes
import ar.com.zalvafen.galnorix.utils.HtmlUtils
import views.show
import session.Session
import logout.LogoutNavigator
import viewmodel.LoginErrorViewModel
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import auth.Credentials

/**
 * Activity that displays a login error.
 * This activity displays an error message and provides options to retry or go back.
 */
class LoginErrorActivity : ApplicationActivity() {

    /**
     * Assigned in onCreate only when the intent carries an ErrorDetails extra; dismissError,
     * retryLogin and openBillingUrl read it, so they rely on that extra being present.
     */
    private lateinit var viewModel: LoginErrorViewModel
    private lateinit var binding: LoginErrorBinding

    /**
     * Stays enabled for the activity's life, so every back press, including the ones the action
     * methods dispatch, ends in finishWithResult.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    companion object {
        /**
         * Keys carry the fully qualified class name so they stay distinct from other extras on the
         * intent; onCreate reads them back with the same constants.
         */
        private const val EXTRA_ERROR = "ar.com.zalvafen.galnorix.LoginErrorActivity.error"
        private const val EXTRA_LOGOUT_METHOD = "ar.com.zalvafen.galnorix.LoginErrorActivity.logoutMethod"

        /**
         * Creates an intent to start LoginErrorActivity.
         *
         * @param context The context to create the intent from
         * @param error The error details to display
         * @return An intent configured to start LoginErrorActivity
         */
        fun createIntent(
            context: Context,
            error: ErrorDetails,
            logoutMethod: LogoutMethod?,
        ): Intent {
            return Intent(context, LoginErrorActivity::class.java).apply {
                putExtra(EXTRA_ERROR, error)
                // logoutMethod may be null; it is then read back as null in onCreate and still
                // handed to LogoutNavigator.
                putExtra(EXTRA_LOGOUT_METHOD, logoutMethod)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Enabled from the start (true), so this callback takes the back press instead of the
        // default finish.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
        // Register the callback with onBackPressedDispatcher
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Method references send clicks through the wrappers below, which bracket each action with
        // ConnectionHelper enter and exit calls.
        binding.dismissButton.setOnClickListener(::onDismissClick)
        binding.retryButton.setOnClickListener(::onRetryClick)

        // The typed overload is used only above API 33 (strictly greater); API 33 and below use
        // the deprecated call plus a safe cast, so a missing or wrong-typed extra yields null.
        val errorDetails = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                EXTRA_ERROR, ErrorDetails::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(EXTRA_ERROR) as? ErrorDetails
        }

        // Without an error extra nothing in this block runs: the views keep their layout text and
        // viewModel stays unassigned.
        errorDetails?.let { error ->
            setupErrorHandling(error)

            // Created after setupErrorHandling so createViewModel reads the title already replaced
            // for code 100; the factory lambda runs only when the provider holds no instance for
            // this activity.
            viewModel = ViewModelProvider(
                this, ViewModelFactory { createViewModel() }
            )[LoginErrorViewModel::class.java]

            viewModel.showError(binding.messageTextView.text.toString(), error)
        }

        val logoutMethod = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                EXTRA_LOGOUT_METHOD, LogoutMethod::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_LOGOUT_METHOD) as? LogoutMethod
        }

        // Runs on every onCreate, including recreation, whether or not an error extra was present.
        LogoutNavigator.navigate(this, logoutMethod)
    }

    private fun setupErrorHandling(error: ErrorDetails) {
        // Only code 100 gets the custom title, info line and clickable message; any other code
        // leaves the layout text unchanged.
        if (error.code == 100) {
            binding.infoTextView.text = getString(StringRes.loginErrorInfo)
            binding.infoTextView.show()

            binding.titleTextView.text = getString(StringRes.loginErrorTitle)

            val fullText = getString(StringRes.loginErrorMessage)
            val spannedText = HtmlUtils.fromHtml(fullText)

            // Offsets 101 to 140 index into the result of HtmlUtils.fromHtml, not the raw resource
            // string, so the rendered text must be at least 140 characters or setSpan throws;
            // editing the string moves the link unless the offsets follow.
            val clickableText = SpannableString(spannedText).apply {
                // Fixed character range of the link inside the message
                setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        handleBillingLinkClick()
                    }
                }, 101, 140, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            binding.messageTextView.apply {
                text = clickableText
                setLinkTextColor(ContextCompat.getColor(this@LoginErrorActivity, ColorRes.linkColor))
                // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the
                // link is colored but inert.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    private fun handleBackPress() {
        // Sole endpoint of the back callback; dismiss, retry and the billing link reach it through
        // onBackPressedDispatcher.
        finishWithResult()
    }

    private fun handleBillingLinkClick() {
        openBillingUrl()
    }

    // # Event Handlers -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    private fun onDismissClick(view: View) {
        // try/finally keeps onClickEnter and onClickExit paired even if the action throws.
        ConnectionHelper.onClickEnter(view)
        try {
            dismissError(view)
        } finally {
            ConnectionHelper.onClickExit()
        }
    }

    private fun onRetryClick(view: View) {
        ConnectionHelper.onClickEnter(view)
        try {
            retryLogin(view)
        } finally {
            ConnectionHelper.onClickExit()
        }
    }

    // # Action Methods -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    private fun dismissError(view: View) {
        // Dispatching a back press instead of calling finish sends the exit through the registered
        // callback, so the result code gets set.
        viewModel.dismiss()
        onBackPressedDispatcher.onBackPressed()
    }

    private fun retryLogin(view: View) {
        viewModel.retry()
        onBackPressedDispatcher.onBackPressed()
    }

    // # Private Helper Methods -----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    private fun createViewModel() = LoginErrorViewModel(
        Credentials(binding.titleTextView.text.toString())
    )

    /**
     * Session updates are ignored on this screen.
     */
    override fun onSessionUpdated(currentSession: Session) {}

    /**
     * Sets the result code and finishes the activity.
     */
    private fun finishWithResult() {
        // Every exit path sets this same result code before finishing.
        setResult(3)
        finish()
    }

    /**
     * Opens the billing URL if an app can handle it, then goes back.
     */
    private fun openBillingUrl() {
        // The view model is told before the URL is resolved, so the click is reported even when no
        // app can open it.
        viewModel.onBillingClick()

        val billingUrl = AppConfig.get("CONFIG_BILLING_URL")
        // Trimming keeps surrounding whitespace in the configured value out of the parsed URI.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(billingUrl.trim()))

        // resolveActivity returns null when no installed activity handles this ACTION_VIEW URI;
        // skipping startActivity then avoids ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }

        // Runs whether or not a browser was launched, so the activity finishes with result 3 in
        // both cases.
        onBackPressedDispatcher.onBackPressed()
    }
}
