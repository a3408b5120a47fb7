/*
 * Shows an auto-debit error screen whose text and buttons depend on an integer error code passed
 * in the launching intent, and reports the error through AutoDebitViewModel. onCreate inflates the
 * layout, fills the title, message and buttons for the code, calls sendError to track it, and then
 * wires the button listeners. A button either returns to MainActivity through onHomeClicked or
 * requests call permission before dialing support. The dial can also start from
 * onRequestPermissionsResult once permission is granted. The view model is built lazily, the first
 * time sendError reads it.
 */
package ar.com.zalvafen.galnorix.view.autodebit

import resources.StringResources
import errors.ErrorMessage
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import permissions.PermissionCallback
import app.lifecycle.PermissionHelper
import databinding.ActivityErrorBinding
import phone.PhoneDialer
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import common.ApiErrorState
import common.NoConnectionState
import common.ViewModelFactory
import extensions.ViewExtensions
import viewmodel.AutoDebitViewModel
import android.os.Bundle

class ErrorAutoDebitActivity : WhiteBaseActivity() {

    companion object {}

    lateinit var binding: ActivityErrorBinding

    /**
     * The factory passes the 112 title string to AutoDebitViewModel as its ErrorMessage; getString
     * needs an attached context, so this lazy must not be read before the activity is created.
     */
    private val viewModelLazy = lazy {
        val factory = ViewModelFactory {
            val message = getString(StringResources.autoDebitError112Title)
            AutoDebitViewModel(ErrorMessage(message))
        }
        ViewModelProvider(this, factory)[AutoDebitViewModel::class.java]
    }
    val viewModel: AutoDebitViewModel
        get() = viewModelLazy.value

    /**
     * Rebuilds a state from the extras onCreate read: with IS_BUSINESS_ERROR true, the code is
     * wrapped in a BusinessError inside NoConnectionState, otherwise ApiErrorState carries the
     * code and the optional message. A missing code becomes 500, a missing flag false and a
     * missing message null.
     */
    fun sendError(screenName: String, errorMessage: String) {
        val errorCode = intent.getIntExtra("AUTO_DEBIT_ERROR_CODE", 500)
        val errorCodeMessage = intent.getStringExtra("AUTO_DEBIT_ERROR_CODE_MESSAGE")
        val isBusinessError = intent.getBooleanExtra("IS_BUSINESS_ERROR", false)
        val backupState = if (isBusinessError) {
            NoConnectionState<Nothing>(BusinessError(errorCode, null, null, null, null))
        } else {
            ApiErrorState<Nothing>(errorCode, errorCodeMessage)
        }
        viewModel.trackError(screenName, errorMessage, backupState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches the error layout inside the base activity's container; binding must be set
        // before the branches and listeners below touch it.
        binding = ActivityErrorBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()

        // Without the code extra nothing is filled in, tracked or wired, so the buttons keep the
        // layout defaults and have no click listeners.
        if (intent.hasExtra("AUTO_DEBIT_ERROR_CODE")) {
            val errorCode = intent.getIntExtra("AUTO_DEBIT_ERROR_CODE", 500)

            val screenName: String
            val errorMessage: String

            // Only code 111 shows the second button and turns the first into a call button; every
            // other code hides the second button and makes the first go home.
            when (errorCode) {
                110 -> {
                    screenName = getString(StringResources.autoDebitError110Title)
                    errorMessage = getString(StringResources.autoDebitError110Message)
                    binding.autoDebitTitle.text = screenName
                    binding.autoDebitMessage.text = errorMessage
                    binding.autoDebitFirstButton.text = getString(StringResources.backToHomeButtonText)
                    ViewExtensions.gone(binding.autoDebitSecondButton)
                }

                111 -> {
                    screenName = getString(StringResources.autoDebitError111Title)
                    errorMessage = getString(StringResources.autoDebitError111Message)
                    binding.autoDebitTitle.text = screenName
                    binding.autoDebitFirstButton.text = getString(StringResources.callButtonText)
                    binding.autoDebitSecondButton.text = getString(StringResources.backToHomeButtonText)
                    ViewExtensions.visible(binding.autoDebitSecondButton)

                    binding.autoDebitMessage.text = errorMessage
                }

                112 -> {
                    screenName = getString(StringResources.autoDebitError112Title)
                    binding.autoDebitTitle.text = screenName
                    binding.autoDebitFirstButton.text = getString(StringResources.backToHomeButtonText)
                    ViewExtensions.gone(binding.autoDebitSecondButton)

                    // The 112 message is HTML, so it is rendered with fromHtml, and the tracked
                    // errorMessage is read back from the TextView as plain text without the
                    // markup.
                    val html = getString(StringResources.autoDebitError112Message)
                    binding.autoDebitMessage.text = HtmlFormatter.fromHtml(html)
                    errorMessage = binding.autoDebitMessage.text.toString()
                }

                else -> {
                    screenName = getString(StringResources.autoDebitErrorTitle)
                    errorMessage = getString(StringResources.autoDebitErrorMessage)
                    binding.autoDebitTitle.text = screenName
                    binding.autoDebitFirstButton.text = getString(StringResources.backToHomeButtonText)
                    ViewExtensions.gone(binding.autoDebitSecondButton)

                    binding.autoDebitMessage.text = errorMessage
                }
            }

            // Called after the when so screenName and errorMessage are definitely assigned on
            // every branch.
            sendError(screenName, errorMessage)

            if (errorCode == 111) {
                // First button calls support, second one goes back home
                binding.autoDebitFirstButton.setOnClickListener {
                    viewModel.trackCall(screenName)
                    // The dial lambda is handed to PermissionHelper; onRequestPermissionsResult
                    // dials the same number when PermissionHelper reports a grant.
                    PermissionHelper.requestCallPermission(this) {
                        PhoneDialer.call(this, "+541100000000")
                    }
                }
                binding.autoDebitSecondButton.setOnClickListener {
                    onHomeClicked(screenName)
                }
            } else {
                binding.autoDebitFirstButton.setOnClickListener {
                    onHomeClicked(screenName)
                }
            }
        }
    }

    /**
     * Tracks the tap, opens MainActivity and finishes this activity, so pressing back does not
     * return to the error screen.
     */
    fun onHomeClicked(screenName: String) {
        viewModel.trackBackToHome(screenName)
        val mainActivity = MainActivity.buildIntent(this)
        startActivity(mainActivity)
        finish()
    }

    /**
     * PermissionHelper interprets the result; only onGranted is implemented, so a denial does
     * nothing here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(
            requestCode,
            grantResults,
            object : PermissionCallback {
                override fun onGranted() {
                    PhoneDialer.call(this@ErrorAutoDebitActivity, "+541100000000")
                }
            }
        )
    }

}
