/*
 * Shows a billing error screen built from intent extras and reports what the user does to a view
 * model. A caller builds the launch intent with createIntent, which stores an error code, an
 * optional message and a business-error flag. onCreate reads these back in showError, wraps them
 * in one of two error states and hands that state, with a subtitle, to the view model. The view
 * model is created lazily with a generic error title, and onSessionChanged passes it the
 * customer's document as the user id. Retry, toolbar navigation and system back each tell the view
 * model which action was taken and then call exit.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import session.SessionInfo
import common.DialogErrorState
import common.NoConnectionState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import j8.ErrorBillingViewModel
import n2.ErrorTitle
import p4.ActivityErrorBillingBinding

class ErrorBillingActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityErrorBillingBinding

    /**
     * Built on first access; the factory lambda runs only when the provider holds no instance for
     * this activity, so the title string is read at that moment.
     */
    private val viewModel: ErrorBillingViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            ErrorBillingViewModel(
                ErrorTitle(getString(R.string.error_generic_title))
            )
        }).get(ErrorBillingViewModel::class.java)
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        viewModel.setUserId(currentSession.customer.document)
    }

    private fun retryAndClose() {
        viewModel.onRetryClicked()
        exit()
    }

    private fun retry(view: View) {
        retryAndClose()
    }

    private fun close() {
        viewModel.onBackClicked()
        exit()
    }

    /**
     * Toolbar navigation goes through onBackPressed, so it shares the close path with the system
     * back button.
     */
    private fun goBack(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityErrorBillingBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
        baseBinding.toolbar.setNavigationOnClickListener(this::goBack)
        val subtitle = getString(R.string.error_generic_subtitle)
        showError(subtitle)
        binding.retryButton.setOnClickListener(this::retry)
    }

    /**
     * Passes the error described by the intent extras to the view model.
     * @param subtitle the subtitle shown with the error
     */
    private fun showError(
        subtitle: String
    ) {
        // A missing code extra falls back to 500; the message extra may be null.
        val errorCode = intent.getIntExtra(BILLING_ERROR_CODE, 500)
        val errorCodeMessage = intent.getStringExtra(BILLING_ERROR_CODE_MESSAGE)
        val isBusinessError = intent.getBooleanExtra(IS_BUSINESS_ERROR, false)
        // A business error becomes a NoConnectionState holding only the code, and the message is
        // dropped; otherwise DialogErrorState carries both. Example: createIntent(ctx, 404, "x",
        // false) yields DialogErrorState(404, "x").
        val errorState = if (isBusinessError) {
            NoConnectionState<Nothing>(
                BusinessError(
                    errorCode,
                    null,
                    null,
                    null
                )
            )
        } else {
            DialogErrorState<Nothing>(
                errorCode,
                errorCodeMessage
            )
        }
        viewModel.onErrorShown(
            subtitle,
            errorState
        )
    }

    companion object {
        private const val BILLING_ERROR_CODE = "BILLING_ERROR_CODE"
        private const val BILLING_ERROR_CODE_MESSAGE = "BILLING_ERROR_CODE_MESSAGE"
        private const val IS_BUSINESS_ERROR = "IS_BUSINESS_ERROR"

        /**
         * The keys are private, so callers build the launch intent here; a null message is stored
         * as a null extra.
         */
        fun createIntent(
            context: Context,
            errorCode: Int,
            errorCodeMessage: String?,
            isBusinessError: Boolean
        ): Intent {
            val intent = Intent(context, ErrorBillingActivity::class.java)
            intent.putExtra(BILLING_ERROR_CODE, errorCode)
            intent.putExtra(BILLING_ERROR_CODE_MESSAGE, errorCodeMessage)
            intent.putExtra(IS_BUSINESS_ERROR, isBusinessError)
            return intent
        }
    }

}
