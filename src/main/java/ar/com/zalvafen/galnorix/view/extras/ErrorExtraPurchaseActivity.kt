/*
 * Shows the error screen for a failed extras purchase. The title, description and action button
 * are picked from intent extras that createIntent writes. onCreate reads the flow, the message and
 * the business flag. It then either lets loadBusinessError map a business code to its texts and
 * click handler, or lets showSystemError pick the generic or main-screen variant from the sos
 * flag. Only after the texts are set does the view model record the error, including the shown
 * title and description, and the screen. Several action clicks also record the button label before
 * navigating.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import resources.AppStrings
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import qg.ErrorViewModel
import rb.ErrorExtraPurchaseBinding

class ErrorExtraPurchaseActivity : WhiteBaseActivity() {

    /**
     * Created on first access, which is the trackError call in onCreate. The factory wraps
     * ErrorViewModelProvider, which needs this activity to resolve the screen name string.
     */
    val viewModel by lazy {
        ViewModelProvider(this, ErrorViewModelFactory(ErrorViewModelProvider(this))).get<ErrorViewModel>(
            qg.ErrorViewModel::class.java)
    }

    private lateinit var binding: ErrorExtraPurchaseBinding
    /**
     * flow and errorCodeMessages are set at the start of onCreate. errorType is set in both
     * branches before trackError reads it.
     */
    private lateinit var flow: String
    private lateinit var errorCodeMessages: String
    private lateinit var errorType: String
    /**
     * Stays 0 until onCreate runs. A missing extra falls back to 209 for business errors and 999
     * for system errors.
     */
    private var errorCode:Int = 0
    private var errorHttpCode:Int = 0

    /**
     * Every back press pushes the current flow into the view model. Only code 301 also leaves for
     * the prepaid extras screen.
     */
    private val navigationAction: () -> Unit = {
        viewModel.setFlow(flow)
        if(errorCode == 301)
            navigateToPrepaidExtras()
    }

    override val backAction: (() -> Unit)? get() = navigationAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attaches the layout inside the base activity's content container, below the toolbar that
        // setupToolbar configures.
        binding = ErrorExtraPurchaseBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar()
        binding.homeButton.setOnClickListener(::onHomeButtonClick)

        flow = intent.getStringExtra(FLOW_EXTRA_KEY).orEmpty()
        // Used only when the extra is absent. This text is what gets tracked as the error message.
        errorCodeMessages = intent.getStringExtra(ERROR_MESSAGE_KEY) ?: "mensaje no disponible"
        val isBusinessError = intent.getBooleanExtra(IS_BUSINESS_ERROR_KEY, false)

        if (isBusinessError) {
            loadBusinessError()
        } else {
            // With no code or HTTP code in the intent, a system error is tracked as 999/999.
            errorCode = intent.getIntExtra(ERROR_CODE_KEY, 999)
            errorType = "system"
            errorHttpCode = intent.getIntExtra(ERROR_HTTPCODE_KEY, 999)
            showSystemError()
        }

        // Must run after the texts are set, because it sends whatever is on screen. For example,
        // business code 105 sends the recharge error title and description.
        viewModel.trackError(errorType, errorCode.toString(), errorCodeMessages, errorHttpCode, flow, binding.errorTitle.text.toString(), binding.errorDescription.text.toString())
        viewModel.trackScreen()
    }

    private fun navigateToPrepaidExtras() {
        val intent = Intent(this, ExtrasPrepaidActivity::class.java)
        // CLEAR_TOP removes any activities stacked above an existing prepaid extras screen in the
        // task. finish then drops this error screen too.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun loadBusinessError() {
        errorCode = intent.getIntExtra(ERROR_CODE_KEY, 209)
        errorType = "business"
        errorHttpCode = intent.getIntExtra(ERROR_HTTPCODE_KEY, 209)

        // Codes 106 and 108 share the prepaid texts. Any unlisted code, for example 500, falls
        // back to showSystemError, so the sos flag can still turn it into the main error.
        when (errorCode) {
            300 -> showMainError()
            301 -> {
                binding.errorTitle.setText(getString(AppStrings.prepaidReturnErrorTitle))
                binding.errorDescription.setText(getString(AppStrings.prepaidReturnErrorDescription))
                binding.actionButton.setText(getString(AppStrings.prepaidReturnErrorButton))
                // This is the only business action that navigates without calling trackRetry
                // first.
                binding.actionButton.setOnClickListener {
                    onPrepaidReturnClick(it)
                }
            }
            107 -> {
                binding.errorTitle.setText(getString(AppStrings.extraDetailErrorTitle))
                binding.errorDescription.setText(getString(AppStrings.extraDetailErrorDescription))
                binding.actionButton.setText(getString(AppStrings.extraDetailErrorButton))
                binding.actionButton.setOnClickListener {
                    onExtraDetailClick(it)
                }
            }
            106, 108 -> {
                binding.errorTitle.setText(getString(AppStrings.prepaidErrorTitle))
                binding.errorDescription.setText(getString(AppStrings.prepaidErrorDescription))
                binding.actionButton.setText(getString(AppStrings.prepaidErrorButton))
                binding.actionButton.setOnClickListener {
                    onPrepaidClick(it)
                }
            }
            105 -> {
                binding.errorTitle.setText(getString(AppStrings.rechargeErrorTitle))
                binding.errorDescription.setText(getString(AppStrings.rechargeErrorDescription))
                binding.actionButton.setText(getString(AppStrings.rechargeErrorButton))
                binding.actionButton.setOnClickListener {
                    onRechargeClick(it)
                }
            }
            else -> showSystemError()
        }
    }

    private fun showMainError() {
        binding.errorTitle.setText(getString(AppStrings.sosErrorTitle))
        binding.errorDescription.setText(getString(AppStrings.genericErrorDescription))
        binding.actionButton.setText(getString(AppStrings.sosErrorButton))
        binding.actionButton.setOnClickListener {
            onMainClick(it)
        }
    }

    private fun showSystemError() {
        // When set, this flag replaces the system texts and restart action with the main-screen
        // variant.
        val isSosApplied = intent.getBooleanExtra(SOS_APPLIED_KEY, false)

        if (isSosApplied) {
            showMainError()
        } else {
            binding.errorTitle.setText(getString(AppStrings.systemErrorTitle))
            binding.errorDescription.setText(getString(AppStrings.genericErrorDescription))
            binding.actionButton.setText(getString(AppStrings.systemErrorButton))
            binding.actionButton.setOnClickListener {
                onRestartClick(it)
            }
        }
    }

    private fun trackRetry() {
        // Reads the label at click time, so the tracked text always matches what the button shows.
        val buttonText = binding.actionButton.text.toString()
        viewModel.trackClick(buttonText, flow)
    }

    private fun onHomeButtonClick(view: View) {
        goToHome(view)
    }

    private fun onRechargeClick(view: View) {
        openRecharge(view)
    }

    private fun onMainClick(view: View) {
        openMainScreen(view)
    }

    private fun onRestartClick(view: View) {
        restartAndFinish(view)
    }

    private fun onPrepaidClick(view: View) {
        openPrepaidExtras(view)
    }

    private fun onExtraDetailClick(view: View) {
        openExtraDetail(view)
    }

    private fun onPrepaidReturnClick(view: View) {
        backToPrepaidExtras(view)
    }

    private fun goToHome(view: View) {
        launchHomeActivity()
    }

    private fun openRecharge(view: View) {
        trackRetry()
        launchRechargeAndFinish()
    }

    private fun openPrepaidExtras(view: View) {
        trackRetry()
        launchPrepaid()
    }

    private fun openExtraDetail(view: View) {
        trackRetry()
        launchExtraDetail()
    }

    private fun backToPrepaidExtras(view: View) {
        navigateToPrepaidExtras()
    }

    private fun openMainScreen(view: View) {
        launchMainScreen()
    }

    private fun restartAndFinish(view: View) {
        // Records the click, then goes home and closes the error screen.
        trackRetry()
        launchHomeActivity()
        finish()
    }

    private fun launchHomeActivity() {
        goHome()
    }

    private fun launchRechargeAndFinish() {
        launchRecharge()
        finish()
    }

    private fun launchRecharge() {
        val intent = Intent(this, RechargeActivity::class.java)
        startActivity(intent)
    }

    /**
     * Unlike navigateToPrepaidExtras, this sets no intent flags, so the activities below stay as
     * they are.
     */
    private fun launchPrepaid() {
        val intent = Intent(this, ExtrasPrepaidActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun launchExtraDetail() {
        // Always opens the PACKS detail with the fixed "Internet" argument, whatever the failed
        // purchase was.
        startActivity(ExtraDetailActivity.createIntent(
            this,
            ExtraType.PACKS,
            "Internet"
        ))
        finish()
    }

    private fun launchMainScreen() {
        // This does not call finish, so the error screen stays in the back stack under the main
        // screen.
        startActivity(MainActivity.buildIntent(this))
    }

    companion object {
        private const val ERROR_MESSAGE_KEY = "ar.com.zalvafen.galnorix.view.extras.errorMessage"
        private const val FLOW_EXTRA_KEY = "ar.com.zalvafen.galnorix.view.extras.extraFlow"
        private const val ERROR_CODE_KEY = "ar.com.zalvafen.galnorix.view.extras.errorCode"
        private const val ERROR_HTTPCODE_KEY = "ar.com.zalvafen.galnorix.view.extras.errorHttpCode"
        private const val PAYMENT_METHOD_KEY = "ar.com.zalvafen.galnorix.view.extras.paymentMethod"
        private const val SOS_APPLIED_KEY = "ar.com.zalvafen.galnorix.view.extras.sosApplied"
        private const val IS_BUSINESS_ERROR_KEY = "ar.com.zalvafen.galnorix.view.extras.isBusinessError"

        /**
         * sosApplied defaults to false. The payment method is stored by its enum name, and the
         * other arguments are stored under the keys that onCreate reads.
         */
        fun createIntent(context: Context, paymentMethod: PaymentMethod, errorCode: Int, httpCode: Int, httpMessages: String, isBusinessError: Boolean, flow: String, sosApplied: Boolean = false): Intent {
            val intent = Intent(context, ErrorExtraPurchaseActivity::class.java)
            intent.putExtra(PAYMENT_METHOD_KEY, paymentMethod.name)
            intent.putExtra(ERROR_CODE_KEY, errorCode)
            intent.putExtra(ERROR_HTTPCODE_KEY, httpCode)
            intent.putExtra(ERROR_MESSAGE_KEY, httpMessages)
            intent.putExtra(FLOW_EXTRA_KEY, flow)
            intent.putExtra(IS_BUSINESS_ERROR_KEY, isBusinessError)
            intent.putExtra(SOS_APPLIED_KEY, sosApplied)
            return intent
        }
    }
}
