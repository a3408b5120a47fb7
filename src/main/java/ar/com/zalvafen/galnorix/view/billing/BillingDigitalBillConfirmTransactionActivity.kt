/*
 * Shows a confirmation screen for one of four digital bill operations and turns the user's choice
 * into a view model call. Another screen builds the launch intent with createIntent, which packs
 * the operation, both emails, a billing status and an OTP key and hash into extras. When the base
 * activity calls onSessionBlocked, the activity reads the operation back, sets the screen name,
 * loads initial data for subscribe or cancel, and shows the Compose screen. Events from that
 * screen go to handleUiEvent, which calls the view model or opens the result or error activity.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.ui.Modifier
import analytics2.AnalyticsTracker as AnalyticsTrackerImpl
import ar.com.zalvafen.galnorix.api.model.DigitalBillingStatus
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation.CANCEL_SUBSCRIPTION
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation.EMAIL_CHANGE
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation.EMAIL_REGISTER
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation.SUBSCRIPTION
import app.billing3.BillingServiceImpl
import app.billing2.BillingRepository
import lordeto.LordeToService
import resources.R
import billing.screens.BillingDigitalBillConfirmTransactionScreen
import billing.screens.EmailSubscriptionAction
import app.model.ServiceInfo
import session.UserSession
import app.billing4.BillingDigitalBillConfirmTransactionViewModel as BillingViewModel

/**
 * The activity used for confirming a digital bill transaction, based on the user's selected action.
 */
class BillingDigitalBillConfirmTransactionActivity : WhiteBaseActivity() {

    /**
     * Extra keys start with the full class name, so they cannot clash with other extras in the
     * same intent.
     */
    companion object {

        // Intent extra keys
        private const val PARAM_ACTION =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmTransactionActivity.action"
        /**
         * Current email, shown on the screen as currentEmail.
         */
        private const val PARAM_OLD_EMAIL =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmTransactionActivity.oldEmailKey"
        /**
         * Email the user is moving to or registering; shown on the screen as newEmail.
         */
        private const val PARAM_NEW_EMAIL =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmTransactionActivity.newEmailKey"
        /**
         * DigitalBillingStatus passed on to subscribeDigitalBilling.
         */
        private const val PARAM_STATUS =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmTransactionActivity.status"
        /**
         * OTP key and hash from an earlier step, sent with edit and subscribe requests.
         */
        private const val PARAM_OTP_VALIDATION_KEY =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmTransactionActivity.otpValidationKey"
        private const val PARAM_OTP_VALIDATION_HASH =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmTransactionActivity.otpValidationHash"

        /**
         * Every parameter except the operation defaults to null; null values are still stored as
         * extras, and readers turn a missing string into an empty one with orEmpty.
         */
        fun createIntent(
            context: Context,
            digitalBillAction: BillingDigitalBillConfirmationOperation,
            oldEmail: String? = null,
            newEmail: String? = null,
            status: DigitalBillingStatus? = null,
            otpValidationKey: String? = null,
            otpValidationHash: String? = null
        ): Intent {
            return Intent(context, BillingDigitalBillConfirmTransactionActivity::class.java).putExtra(
                PARAM_ACTION, digitalBillAction
            ).putExtra(
                PARAM_OLD_EMAIL, oldEmail
            ).putExtra(
                PARAM_NEW_EMAIL, newEmail
            ).putExtra(
                PARAM_STATUS, status
            ).putExtra(
                PARAM_OTP_VALIDATION_KEY, otpValidationKey
            ).putExtra(
                PARAM_OTP_VALIDATION_HASH, otpValidationHash
            )
        }
    }

    /**
     * Built on first access with new repository, service and tracker instances, so each activity
     * instance has its own view model.
     */
    private val billingViewModel: BillingViewModel by lazy {
        BillingViewModel(
            BillingRepository(BillingServiceImpl()),
            LordeToService(),
            AnalyticsTrackerImpl(String())
        )
    }

    /**
     * Returns the lazy instance, so the base class and this activity always use the same view
     * model.
     */
    override val viewModel: BillingViewModel
        get() = billingViewModel

    /**
     * Entry point that sets up the screen from the intent extras and the given session.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        // Above TIRAMISU the typed overload is used; otherwise the untyped lookup is cast with
        // as?, which gives null for a missing or wrong-typed extra.
        val action = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                PARAM_ACTION, BillingDigitalBillConfirmationOperation::class.java
            )
        } else {
            intent.getSerializableExtra(PARAM_ACTION) as? BillingDigitalBillConfirmationOperation
        }

        // A missing or unreadable operation shows the generic error instead of the screen.
        if (action != null) {
            updateScreenName(action)

            // Only SUBSCRIPTION and CANCEL_SUBSCRIPTION load initial data; email change and
            // register go straight to the screen.
            if (listOf(SUBSCRIPTION, CANCEL_SUBSCRIPTION).contains(action)) {
                viewModel.loadInitialData(currentSession.serviceInfo.type.jsonProperty)
            }
            // The current service's serviceId is passed as the line number that the screen shows
            // as phoneNumber.
            setupView(currentSession.serviceInfo, action, currentSession.currentService.serviceId)
        } else {
            loadGenericError()
        }
    }


    /**
     * Each action is handled in the same way: user actions are tracked and then sent to the view
     * model, and responses move to another activity; operation is only used to build the success
     * result intent.
     */
    private fun handleUiEvent(
        serviceInfo: ServiceInfo,
        action: EmailSubscriptionAction,
        operation: BillingDigitalBillConfirmationOperation
    ) {
        when (action) {
            is EmailSubscriptionAction.ConfirmEmailChangeAction -> {
                viewModel.trackUiInteraction(action.element)
                // Email change and email register make the same call; a missing OTP extra is sent
                // as an empty string.
                viewModel.editDigitalBilling(
                    serviceInfo.serviceId,
                    serviceInfo.type.jsonProperty,
                    intent.getStringExtra(PARAM_OTP_VALIDATION_KEY).orEmpty(),
                    intent.getStringExtra(PARAM_OTP_VALIDATION_HASH).orEmpty(),
                    action.newEmail
                )
            }

            is EmailSubscriptionAction.ConfirmEmailRegisterAction -> {
                viewModel.trackUiInteraction(action.element)
                viewModel.editDigitalBilling(
                    serviceInfo.serviceId,
                    serviceInfo.type.jsonProperty,
                    intent.getStringExtra(PARAM_OTP_VALIDATION_KEY).orEmpty(),
                    intent.getStringExtra(PARAM_OTP_VALIDATION_HASH).orEmpty(),
                    action.newEmail
                )
            }

            is EmailSubscriptionAction.ConfirmSubscriptionAction -> {
                // viewModel and billingViewModel are the same lazily built instance, so tracking through
                // either reaches one view model.
                billingViewModel.trackUiInteraction(action.element)
                // Argument order differs from editDigitalBilling: the new email comes before the
                // OTP key and hash.
                viewModel.subscribeDigitalBilling(
                    serviceInfo.serviceId,
                    serviceInfo.type.jsonProperty,
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        // A missing status falls back to DigitalBillingStatus.UNKNOWN rather than
                        // failing.
                        intent.getSerializableExtra(PARAM_STATUS, DigitalBillingStatus::class.java)
                    } else {
                        (intent.getSerializableExtra(PARAM_STATUS) as? DigitalBillingStatus)
                    } ?: DigitalBillingStatus.UNKNOWN,
                    action.newEmail,
                    intent.getStringExtra(PARAM_OTP_VALIDATION_KEY).orEmpty(),
                    intent.getStringExtra(PARAM_OTP_VALIDATION_HASH).orEmpty()
                )
            }

            is EmailSubscriptionAction.ConfirmUnSubscriptionAction -> {
                viewModel.trackUiInteraction(action.element)
                // Unsubscribe sends only the service id and type, with no OTP or email.
                viewModel.unsubscribeDigitalBilling(serviceInfo.serviceId, serviceInfo.type.jsonProperty)
            }

            EmailSubscriptionAction.OnSuccessResponse -> {
                // On success the result activity is opened for the same operation; this activity
                // is not finished here.
                val intent = BillingDigitalBillTransactionResultActivity.createIntent(
                    this@BillingDigitalBillConfirmTransactionActivity,
                    operation
                )
                startActivity(intent)
            }

            is EmailSubscriptionAction.OnBannerImpression -> {
                viewModel.trackBanner(action.message)
            }

            is EmailSubscriptionAction.OnBusinessErrorResponse -> {
                // Business errors pass the fixed status 209 and take the error code and message
                // from the response.
                startErrorActivity(
                    209,
                    action.apiResponse.businessError.code,
                    action.apiResponse.businessError.message.toString()
                )
            }

            is EmailSubscriptionAction.OnErrorResponse -> {
                // General errors take the status from the response's errorCode and use the fixed
                // error code 999.
                startErrorActivity(
                    statusCode = action.apiResponse.errorCode,
                    errorCode = 999,
                    errorMessage = action.apiResponse.errorMessage.toString()
                )
            }

            is EmailSubscriptionAction.OnCancelAction -> {
                viewModel.trackUiInteraction(action.element)
                // Cancel records the interaction first and then closes the screen.
                finish()
            }
        }
    }

    /**
     * errorCode is turned into a String for the error activity; if the operation extra cannot be
     * read, SUBSCRIPTION is passed instead.
     */
    private fun startErrorActivity(statusCode: Int, errorCode: Int, errorMessage: String) {
        val intent = BillingDigitalBillErrorActivity.createIntent(
            this,
            errorCode.toString(),
            errorMessage,
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                this.intent.getSerializableExtra(
                    PARAM_ACTION, BillingDigitalBillConfirmationOperation::class.java
                )
            } else {
                (this.intent.getSerializableExtra(PARAM_ACTION) as? BillingDigitalBillConfirmationOperation)
            } ?: SUBSCRIPTION,
            statusCode
        )

        startActivity(intent)
    }

    /**
     * The when is an expression, so each operation constant needs a branch; adding one means
     * adding a title here.
     */
    private fun updateScreenName(action: BillingDigitalBillConfirmationOperation) {
        viewModel.setScreenName(
            when (action) {
                SUBSCRIPTION -> getString(R.string.Digital_bill_enrollment_screen_title)
                EMAIL_CHANGE -> getString(R.string.Digital_bill_confirmed_email_change_title)
                EMAIL_REGISTER ->
                    getString(R.string.Digital_bill_confirmed_email_register_title)

                CANCEL_SUBSCRIPTION -> getString(R.string.Digital_bill_cancel_subscription_title)
            }
        )
    }

    /**
     * The content lambda reads extras and view model state on each run, so the screen always shows
     * the current uiState and lordeTo values.
     */
    private fun setupView(
        serviceInfo: ServiceInfo,
        action: BillingDigitalBillConfirmationOperation,
        lineNumber: String
    ) {
        startBaseScreen {
            val modifier = Modifier
            // Missing email extras are shown as empty strings.
            val oldEmail = intent.getStringExtra(PARAM_OLD_EMAIL).orEmpty()
            val newEmail = intent.getStringExtra(PARAM_NEW_EMAIL).orEmpty()
            val uiState = viewModel.uiState.uiState
            val rrss = viewModel.uiState.lordeTo
            // White-base actions go to the base handler; confirmation actions go to handleUiEvent
            // with the original operation.
            BillingDigitalBillConfirmTransactionScreen(
                modifier = modifier,
                transactionType = action,
                currentEmail = oldEmail,
                newEmail = newEmail,
                phoneNumber = lineNumber,
                uiState = uiState,
                rrss = rrss,
                onWhiteBaseActions = { actionEvent ->
                    handleAction(actionEvent)
                },
                onDigitalBillConfirmationActions = {
                    handleUiEvent(serviceInfo, it, action)
                }
            )

            // Screen tracking uses the name set earlier by updateScreenName.
            viewModel.trackScreen()
        }
    }

}
