/*
 * Shows an error screen after a digital-bill operation fails, choosing its content from the extras
 * that createIntent writes: an error code, an optional message, the operation type and an HTTP
 * code. onSessionBlocked reads the code and message, tracks them, and passes the numeric code to
 * setUpInitView. setUpInitView reads the operation and renders one of its branches inside
 * startBaseScreen. Each branch sets the screen name, error message and error action on the shared
 * viewModel, then draws either a generic white error or a denied modal. The buttons lead to
 * BillingDigitalBillInputActivity, and closing returns to BillingDigitalBillActivity, both with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.DigitalBillingStatus
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation
import app.offline.GenericModalMessageScreen
import app.offline.WhiteScreenGenericError
import app.viewmodel.BaseViewModelFactory2
import analytics.ErrorAnalyticsInteractor
import resources.R
import session.UserSession
import app.billing4.ErrorAnalyticsViewModel

class BillingDigitalBillErrorActivity : WhiteBaseActivity() {
    
    /**
     * The view model's tracker starts with the denied title as its screen name, and is created
     * lazily so getString only runs once the activity has a context.
     */
    override val viewModel: ErrorAnalyticsViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory2 {
                ErrorAnalyticsViewModel(
                    ErrorAnalyticsInteractor(getString(R.string.billing_digital_bill_denied_title))
                )
            }
        ).get(ErrorAnalyticsViewModel::class.java)
    }
    /**
     * Records the close on the tracker before navigating, so the event is logged before the bill
     * screen starts.
     */
    override val closeAction: () -> Unit = {
        viewModel.trackCloseAction()
        openBillingDigitalBill()
    }

    companion object {
        /**
         * Each extra key is prefixed with the full class name; createIntent writes all four, and
         * the activity reads them back from its own intent.
         */
        private const val KEY_ERROR_CODE =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillErrorActivity.errorCode"
        private const val KEY_ERROR_MESSAGE =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillErrorActivity.errorMessage"
        private const val KEY_HTTP_CODE =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillErrorActivity.httpCode"
        private const val OPERATION_TYPE_KEY =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillErrorActivity.operationTypeKey"
        /**
         * errorCode must be a numeric string, because the activity later calls toInt on it.
         * errorMessage may be null here, but a null message makes onSessionBlocked show the
         * generic error instead of the typed screens.
         */
        fun createIntent(
            context: Context,
            errorCode: String,
            errorMessage: String?,
            operationType: BillingDigitalBillConfirmationOperation,
            httpCode: Int
        ): Intent {
            return Intent(context, BillingDigitalBillErrorActivity::class.java).apply {
                putExtra(KEY_ERROR_CODE, errorCode)
                putExtra(KEY_ERROR_MESSAGE, errorMessage)
                // Stored as a Serializable extra, which setUpInitView reads back with
                // getSerializableExtra.
                putExtra(OPERATION_TYPE_KEY, operationType)
                putExtra(KEY_HTTP_CODE, httpCode)
            }
        }
    }

    override fun onSessionBlocked(currentSession: UserSession) {

        val errorCode = intent.getStringExtra(KEY_ERROR_CODE)
        val errorMessage = intent.getStringExtra(KEY_ERROR_MESSAGE)

        // Both extras must be present. If either is missing, for example when createIntent got a
        // null errorMessage, nothing is tracked and loadGenericError runs.
        if (errorCode != null && errorMessage != null) {
            viewModel.trackError(errorCode, errorMessage)
            // toInt throws NumberFormatException for a non-numeric code such as "E42"; a code like
            // "440" becomes 440.
            setUpInitView(errorCode.toInt())
        } else {
            loadGenericError()
        }

    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing BillingDigitalBillActivity in the task is brought
     * forward, and the activities above it, including this one, are removed instead of a second
     * copy being stacked.
     */
    private fun openBillingDigitalBill() {
        Intent(this, BillingDigitalBillActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }.run {
            startActivity(this)
        }
    }

    fun setUpInitView(errorCode: Int) {

        // The typed getSerializableExtra overload is only used above Android 13
        val operation: BillingDigitalBillConfirmationOperation? =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                intent.getSerializableExtra(
                    OPERATION_TYPE_KEY,
                    BillingDigitalBillConfirmationOperation::class.java
                )
            else
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(OPERATION_TYPE_KEY) as? BillingDigitalBillConfirmationOperation

        // A missing or wrongly typed operation extra yields null, which skips the screen and falls
        // through to loadGenericError.
        operation?.let {
            // Shows the back button and hides the top bar; this close handler only navigates and
            // does not call trackCloseAction as closeAction does.
            startBaseScreen(
                showBackButton = true,
                showTopBar = false,
                onCloseClick = { openBillingDigitalBill() }
            ) {
                // Subscription, email change and email register branch on the error code, while
                // cancel-subscription shows the same generic error whatever the code is.
                when (it) {
                    BillingDigitalBillConfirmationOperation.SUBSCRIPTION -> {
                        SetErrorForSubscriptionCase(errorCode)
                    }

                    BillingDigitalBillConfirmationOperation.EMAIL_CHANGE -> {
                        SetErrorForEmailChangeCase(errorCode)
                    }

                    BillingDigitalBillConfirmationOperation.EMAIL_REGISTER -> {
                        SetErrorForEmailRegisterCase(errorCode)
                    }

                    BillingDigitalBillConfirmationOperation.CANCEL_SUBSCRIPTION -> {
                        // Ignores errorCode and reports only the HTTP code, which defaults to 0
                        // when the extra is absent.
                        viewModel.setScreenName(stringResource(R.string.billing_digital_bill_cancel_subscription_error))
                        viewModel.trackErrorMessage(stringResource(R.string.generic_error_message))
                        viewModel.trackErrorAction(
                            eventIndex = intent.getIntExtra(
                                KEY_HTTP_CODE,
                                0
                            )
                        )
                        WhiteScreenGenericError(title = getString(R.string.billing_digital_bill_cancel_subscription_error))
                    }
                }
            }
        } ?: run {
            loadGenericError()
        }
    }

    /**
     * The tracking calls sit in the composable body, so they run whenever this branch is composed,
     * alongside the UI they describe.
     */
    @Composable
    fun SetErrorForEmailChangeCase(errorCode: Int) {
        // 440 and 442 get their own screens; any other code, for example 500, falls to the generic
        // email-change error.
        when (errorCode) {
            // Offers to subscribe the email through onSubscribeEmailClick; the tracked description
            // and screen name match the texts drawn below.
            440 -> {
                viewModel.trackErrorMessage(stringResource(R.string.billing_digital_bill_email_not_registered_description))
                viewModel.setScreenName(stringResource(R.string.billing_digital_bill_email_not_registered_title))
                viewModel.trackErrorAction(
                    true,
                    intent.getIntExtra(
                        KEY_HTTP_CODE,
                        0
                    )
                )
                WhiteScreenGenericError(
                    title = getString(R.string.billing_digital_bill_email_not_registered_title),
                    subtitle = getString(R.string.billing_digital_bill_email_not_registered_description),
                    buttonText = getString(R.string.billing_digital_bill_subscribe_email_button),
                    buttonAction = { onSubscribeEmailClick() }
                )
            }

            442 -> {
                // SetUpDeniedView tracks its message first; the screen name is then set to the
                // denied title, which is also the name the tracker starts with.
                SetUpDeniedView(stringResource(R.string.billing_digital_bill_email_change_denied))
                viewModel.setScreenName(stringResource(R.string.billing_digital_bill_denied_title))
                viewModel.trackErrorAction(
                    true,
                    intent.getIntExtra(
                        KEY_HTTP_CODE,
                        0
                    )
                )
            }

            else -> {
                viewModel.setScreenName(stringResource(R.string.billing_digital_bill_email_change_error))
                viewModel.trackErrorMessage(stringResource(R.string.generic_error_message))
                viewModel.trackErrorAction(
                    eventIndex = intent.getIntExtra(
                        KEY_HTTP_CODE,
                        0
                    )
                )
                WhiteScreenGenericError(title = getString(R.string.billing_digital_bill_email_change_error))
            }
        }
    }

    @Composable
    fun SetErrorForEmailRegisterCase(errorCode: Int) {
        // Only 442 counts as denied for email registration; 440 and any other code show the
        // generic register error.
        if (errorCode == 442) {
            SetUpDeniedView(stringResource(R.string.billing_digital_bill_email_register_denied))
            viewModel.setScreenName(stringResource(R.string.billing_digital_bill_denied_title))
            // The denied branches pass true as the first argument of trackErrorAction, while the
            // generic branches pass only eventIndex.
            viewModel.trackErrorAction(
                true,
                intent.getIntExtra(
                    KEY_HTTP_CODE,
                    0
                )
            )
        } else {
            viewModel.setScreenName(stringResource(R.string.billing_digital_bill_email_register_error))
            viewModel.trackErrorMessage(stringResource(R.string.generic_error_message))
            viewModel.trackErrorAction(
                eventIndex = intent.getIntExtra(
                    KEY_HTTP_CODE,
                    0
                )
            )
            WhiteScreenGenericError(title = getString(R.string.billing_digital_bill_email_register_error))
        }
    }

    @Composable
    fun SetErrorForSubscriptionCase(errorCode: Int) {
        // For subscription the denied code is 440, not 442 as in the email branches; any other
        // code shows the generic subscription error.
        if (errorCode == 440) {
            SetUpDeniedView(stringResource(R.string.billing_digital_bill_subscription_denied))
            viewModel.setScreenName(stringResource(R.string.billing_digital_bill_denied_title))
            viewModel.trackErrorAction(
                true,
                intent.getIntExtra(
                    KEY_HTTP_CODE,
                    0
                )
            )
        } else {
            viewModel.setScreenName(stringResource(R.string.billing_digital_bill_subscription_error))
            viewModel.trackErrorMessage(stringResource(R.string.generic_error_message))
            viewModel.trackErrorAction(
                eventIndex = intent.getIntExtra(
                    KEY_HTTP_CODE,
                    0
                )
            )
            WhiteScreenGenericError(title = getString(R.string.billing_digital_bill_subscription_error))
        }
    }

    @Composable
    fun SetUpDeniedView(message: String) {
        // Tracks the message here, so callers only set the screen name and the action afterwards.
        viewModel.trackErrorMessage(message)

        // The modal's single button leads to email editing, whichever operation was denied.
        GenericModalMessageScreen(
            icon = R.drawable.ic_billing_denied,
            title = stringResource(R.string.billing_digital_bill_denied_title),
            description = message,
            primaryButtonTitle = stringResource(R.string.billing_digital_bill_edit_email_button),
            primaryButtonClick = { onEditEmailClick() }
        )
    }

    /**
     * Tracks the button label, then opens the input screen with PAPEL status and the "edit_email"
     * mode string; onSubscribeEmailClick differs only in that string and label.
     */
    fun onEditEmailClick() {
        viewModel.trackUIInteraction(getString(R.string.billing_digital_bill_edit_email_button))
        BillingDigitalBillInputActivity.createIntent(
            this,
            DigitalBillingStatus.PAPEL,
            "edit_email"
        ).apply {
            // CLEAR_TOP reuses an input screen already in the task and drops the activities above
            // it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }.run {
            startActivity(this)
        }
    }

    fun onSubscribeEmailClick() {
        // Reached only from the button on the 440 email-change screen.
        viewModel.trackUIInteraction(getString(R.string.billing_digital_bill_subscribe_email_button))
        BillingDigitalBillInputActivity.createIntent(
            this,
            DigitalBillingStatus.PAPEL,
            "subscribe_email"
        ).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }.run {
            startActivity(this)
        }
    }

}
