/*
 * Shows a post-login error screen built from an ApiError passed in the launch intent, with a retry
 * button gated by a countdown and links that open external portals. onCreate inflates the binding,
 * wires the back handler and click listeners, then fills the texts: first for error code 100, then
 * per selected country. A RetryViewModel, created lazily, drives the countdown through its
 * retryInfo LiveData and records analytics for each tap. Every exit goes through finishWithResult,
 * which sets a result code (2 for back, 3 for the icon with logout, 4 for the primary button)
 * before finishing.
 */
package ar.com.zalvafen.galnorix

import errors.ApiError
import app.lifecycle.LoginWrapper
import app.lifecycle.getLongValue
import app.lifecycle.getStringValue
import app.binding.OptionsScreenBinding
import app.utils2.CountDownTimerController
import app.viewmodel.BaseViewModelFactory2
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.model.RetryInfo
import ar.com.zalvafen.galnorix.view.old.ApplicationActivity
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.utils.SelectedCountryUtils
import analytics3.PostLoginAnalytics
import app.res.ColorResourceIds
import app.res.StringResourceIds
import app.retry.RetryViewModel
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import ar.com.zalvafen.galnorix.utils.HtmlUtils
import extensions.hide
import extensions.show
import app.session.UserSession

class PostLoginErrorActivity : ApplicationActivity() {

    @Suppress("DEPRECATION")
    companion object {
        /**
         * Stores the error under the key that onCreate and setupCountryContent read back.
         * FLAG_ACTIVITY_SINGLE_TOP keeps Android from stacking a second copy when this screen is
         * already on top.
         */
        fun createIntent(context: Context, error: ApiError): Intent {
            val intent = Intent(context, PostLoginErrorActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.PostLoginErrorActivity.error", error)

            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * createModel reads binding, so the first access must come after binding is set; in onCreate
     * that first access is setRetryTime.
     */
    private val viewModel: RetryViewModel by lazy { createViewModel() }

    lateinit var binding: OptionsScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OptionsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Enabled from the start, so back always ends the screen with result 2. openBillingPortal
        // also reaches this path through the dispatcher.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResult(2)
            }
        }

        viewModel.setRetryTime(getLongValue("POSLOGIN_RETRY_BUTTON_DELAY"))

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding.primaryButton.setOnClickListener { onPrimaryButtonClick(it) }
        binding.labelTwo.setOnClickListener { onPaymentLinkClick(it) }
        binding.labelThree.setOnClickListener { onRechargeLinkClick(it) }
        binding.iconImage.setOnClickListener { onSecondaryButtonClick(it) }

        binding.secondaryButton.hide()
        binding.leftContainer.show()

        val mAppConfig = GalnorixApplication.remoteCommunicationModule.remoteConfigManager

        if (mAppConfig.isAvailable("TURN_OFF_CLOSE_BUTTON_ERROR_POST_LOGIN")) {
            binding.iconImage.hide()
        }

        // The typed getParcelableExtra is used only above API 33; older versions use the untyped
        // call with a safe cast. A missing or mismatched extra gives null, and then no countdown,
        // observer or error tracking is set up.
        val errorBody =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "ar.com.zalvafen.galnorix.PostLoginErrorActivity.error",
                ApiError::class.java
            ) else intent.getParcelableExtra<Parcelable?>(
                "ar.com.zalvafen.galnorix.PostLoginErrorActivity.error"
            ) as? ApiError

        errorBody?.let { error ->
            if (error.errorCode == 100) {

                binding.titleText.setText(getString(StringResourceIds.error100Info))
                binding.titleText.show()
                binding.labelFour.setText(getString(StringResourceIds.error100Title))

                val phraseToColor = getString(StringResourceIds.error100Message)

                val labelOneSpannable = HtmlUtils.fromHtml(phraseToColor)

                // Fixed character range of the message that opens the billing portal
                val spannable = SpannableString(labelOneSpannable)
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            openBillingPortal()
                        }
                    }, 101, 140, 33
                )

                // LinkMovementMethod is what lets the ClickableSpan receive taps, and
                // setLinkTextColor colours the spanned range.
                binding.labelOne.apply {
                    text = spannable
                    setLinkTextColor(
                        ContextCompat.getColor(
                            this@PostLoginErrorActivity,
                            ColorResourceIds.linkColor
                        )
                    )
                    setMovementMethod(LinkMovementMethod.getInstance())
                }
            }

            // Each RetryInfo emission re-enables the button and rewrites its label, so the button
            // shows the live countdown.
            viewModel.retryInfo.observe(this) { info ->
                updateRetryButton(info)
            }

            viewModel.startCountDown()
            viewModel.trackRetryDismiss()
            // Sends labelOne's text as it stands here. For error 100 that is the spannable;
            // otherwise it is the layout text, because setupCountryContent has not run yet.
            viewModel.trackError(binding.labelOne.text.toString(), error)
        }

        // Runs last, so its texts win over the error-100 block. For Argentina, labelOne ends as
        // the plain postLoginErrorMessage unless the error is 100, which keeps the clickable
        // spannable. For countries other than the two handled, nothing is changed.
        setupCountryContent()
    }

    /**
     * ViewModelProvider calls the factory only when no RetryViewModel is stored for this activity.
     * A recreated activity therefore keeps the earlier model and its analytics label.
     */
    private fun createViewModel(): RetryViewModel = ViewModelProvider(
        this,
        BaseViewModelFactory2 { createModel() }
    )[RetryViewModel::class.java]

    private fun createModel(): RetryViewModel {
        // PostLoginAnalytics receives labelFour's text at first access. That is before the
        // error-100 block or setupCountryContent change it.
        return RetryViewModel(
            CountDownTimerController(),
            PostLoginAnalytics(binding.labelFour.text.toString())
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPrimaryButtonClick(view: View) {
        submitPrimaryAndFinish(view)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPaymentLinkClick(view: View) {
        submitPaymentAndOpenPortal(view)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRechargeLinkClick(view: View) {
        submitRechargeAndOpenPortal(view)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSecondaryButtonClick(view: View) {
        handleSecondaryAction(view)
    }

    private fun submitPrimaryAndFinish(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.trackElement(binding.primaryButton.text.toString())
        finishCanceled()
    }

    private fun submitPaymentAndOpenPortal(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.trackElement(binding.labelTwo.text.toString())
        openPaymentsPortal()
    }

    private fun submitRechargeAndOpenPortal(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.trackElement(binding.labelThree.text.toString())
        openRechargePortal()
    }

    /**
     * This button can be hidden by the remote flag checked in onCreate. When it is shown, a tap
     * logs the user out before finishing with result 3.
     */
    private fun handleSecondaryAction(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.trackRetryView()
        LoginWrapper.logout()
        finishWithResult(3)
    }

    /**
     * A worked case: buttonEnabled false and secondsLeft 5 give the countdown string with "5"
     * appended, and the button is disabled. Once buttonEnabled is true, the plain retry string
     * replaces it.
     */
    private fun updateRetryButton(retryInfo: RetryInfo) {
        binding.primaryButton.isEnabled = retryInfo.buttonEnabled

        val rationalbtnloginerror = getString(StringResourceIds.retryButtonCountdown) + retryInfo.secondsLeft
        val buttonText =
            if (retryInfo.buttonEnabled) getString(StringResourceIds.retryButton) else rationalbtnloginerror

        binding.primaryButton.text = buttonText
    }

    /**
     * Reached only from the primary button, after its label is tracked.
     */
    fun finishCanceled() {
        finishWithResult(4)
    }

    fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /**
     * Opens the configured billing URL only if some activity can handle it. Either way, the back
     * dispatch then finishes this screen with result 2.
     */
    fun openBillingPortal() {
        viewModel.trackRetryClick()

        val portal = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(getStringValue("CONFIG_BILLING_URL"))
        )
        if (portal.resolveActivity(packageManager) != null) {
            startActivity(portal)
        }
        onBackPressedDispatcher.onBackPressed()
    }

    fun openPaymentsPortal() {
        openRechargeAndPaymentsPortal(Uri.parse(getStringValue("CONFIG_PAYMENTS_PORTAL_URL")))
    }

    fun openRechargePortal() {
        openRechargeAndPaymentsPortal(Uri.parse(getStringValue("CONFIG_RECHARGE_URL")))
    }

    /**
     * When no app resolves the URL, nothing happens and the screen stays open. Unlike
     * openBillingPortal, this method does not finish the activity.
     */
    fun openRechargeAndPaymentsPortal(rechargeURL: Uri?) {
        val portal = Intent(Intent.ACTION_VIEW, rechargeURL)
        if (portal.resolveActivity(packageManager) != null) {
            startActivity(portal)
        }
    }

    @Suppress("DEPRECATION")
    fun setupCountryContent() {
        // Countries other than ARGENTINA and URUGUAY fall through with no change.
        when (SelectedCountryUtils.getSelectedCountry(this)) {
            TelecomCountries.ARGENTINA -> {
                binding.titleText.show()
                binding.titleText.setText(getString(StringResourceIds.postLoginErrorInfo))

                // Reads the extra again with the same version split as onCreate, so both places
                // treat a missing extra the same way.
                val errorBody =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                        "ar.com.zalvafen.galnorix.PostLoginErrorActivity.error",
                        ApiError::class.java
                    ) else intent.getParcelableExtra<Parcelable?>(
                        "ar.com.zalvafen.galnorix.PostLoginErrorActivity.error"
                    ) as? ApiError

                if (errorBody != null && errorBody.errorCode == 100) {
                    binding.titleText.setText(getString(StringResourceIds.error100Info))
                    binding.titleText.show()
                    binding.labelFour.setText(getString(StringResourceIds.error100Title))
                } else {
                    binding.labelOne.setText(getString(StringResourceIds.postLoginErrorMessage))
                }
            }

            // labelOne is replaced with the HTML Uruguay message whatever the error code, so any
            // error-100 clickable span is dropped. The title and both portal links are hidden.
            TelecomCountries.URUGUAY -> {
                binding.labelOne.setText(
                    HtmlUtils.fromHtml(getString(StringResourceIds.postLoginErrorMessageUruguay))
                )
                binding.labelTwo.hide()
                binding.titleText.hide()
                binding.labelThree.hide()
            }
        }
    }

    override fun onSessionLoaded(session: UserSession) {
        /**
         * No hace nada de implementación en esta activity.
         */
    }
}
