/*
 * Collects an email address for digital billing, checks it through an OTP email validation, and
 * then opens the confirmation screen for the requested operation. When the session callback runs,
 * the action string and billing status are read from the launching intent. If either is missing, a
 * generic error is shown instead of the screen. The composed screen sends user events to
 * handleState, which stores the input, validation errors and the chosen email in the view model.
 * The OTP launcher is registered in onCreate, and its result callback combines the view model's
 * stored action and email with the validated field and value to build the confirmation intent.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.DigitalBillingStatus
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation
import ar.com.zalvafen.galnorix.view.otpValidation.OtpEmailLauncher
import analytics.DigitalBillInputAnalyticsInteractor
import app.billing4.DigitalBillInputViewModel
import app.viewmodel.BaseViewModelFactory2
import app.billing.BillingHelper
import app.res.StringResourceIds
import billing.screens.BillingDigitalBillInputAction
import billing.screens.BillingDigitalBillInputScreen
import session.UserSession
import commons.view.components.validateInput

class BillingDigitalBillInputActivity : LightBaseActivity() {
    /**
     * Lazy creation through the factory means the analytics interactor resolves the title string
     * only on first access, when the activity can already read resources.
     */
    override val viewModel: DigitalBillInputViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory2 {
            val dataProvider = DigitalBillInputAnalyticsInteractor(getString(StringResourceIds.digitalBillTitle))
            DigitalBillInputViewModel(dataProvider)
        })[DigitalBillInputViewModel::class.java]
    }
    /**
     * Set from the intent in onSessionBlocked and null until then; the submit handler passes an
     * empty string if it is still null.
     */
    private var billingAction: String? = null
    private val otpValidator = OtpEmailLauncher()

    override fun onSessionBlocked(currentSession: UserSession) {
        billingAction = intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillSubscriptionActivity.action")
        val digitalBillingStatus: DigitalBillingStatus? =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillSubscriptionActivity.folStatus",
                    DigitalBillingStatus::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillSubscriptionActivity.folStatus") as? DigitalBillingStatus
            }
        // Both extras are required, so an intent built without createIntent, which puts both, ends
        // on the generic error.
        if(billingAction != null && digitalBillingStatus != null) {
            viewModel.updateStatus(digitalBillingStatus)
            initView(billingAction ?: "", currentSession)
        } else {
            showGenericError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing happens unless the validation returns both a field and a value; a missing
        // selected email is passed on as an empty string.
        otpValidator.registerLauncher(this) { validatedField, validatedValue ->
            if (validatedField != null && validatedValue != null) {
                launchConfirmation(viewModel.action, viewModel.selectedEmail ?: "", validatedField, validatedValue)
            }
        }
    }

    val viewModel3: DigitalBillInputViewModel get() = viewModel

    private fun navigateToBillingDigitalBill() {
        viewModel.trackBack2()
        val intent = Intent(this, BillingDigitalBillActivity::class.java).apply {
            // With CLEAR_TOP, an existing BillingDigitalBillActivity in the task is reused and the
            // screens above it are removed, instead of a new copy being pushed.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
    }

    private fun handleState(event: BillingDigitalBillInputAction) {
        when (event) {
            is BillingDigitalBillInputAction.OnValueChanged -> {
                viewModel.setInputText(event.value)
            }
            is BillingDigitalBillInputAction.ShowError -> {
                // The event's model and message resource are turned into a validation state, and
                // the view model stores it so the screen can render the error.
                val componentValidation = validateInput(this, event.model, regexErrorMessage = getString(event.messageId))
                viewModel.setInputError(componentValidation)
            }
            is BillingDigitalBillInputAction.OnTextSubmitted -> {
                // The OTP result callback reads viewModel.action and selectedEmail rather than
                // this event, so the view model must hold the selection before the launch.
                viewModel.setSelection(event.value, billingAction ?: "")
                viewModel.trackNext()
                // Passes the screen title, the submitted text, fixed field and flow identifiers,
                // and the view model's flow to the email OTP validation.
                otpValidator.launch(this, getString(StringResourceIds.digitalBillTitle), event.value, "email", "ag-fol-validation", viewModel.getFlow())
            }
        }
    }

    private fun launchConfirmation(currentAction: String, currentAccount: String, validatedField: String, validatedValue: String){
        // Maps action strings to operations, for example "edit_email" to EMAIL_CHANGE; any other
        // string gives null, and then no activity is started.
        fun getCurrentOperation(): BillingDigitalBillConfirmationOperation? {
            return when(currentAction) {
                "subscribe_account" -> BillingDigitalBillConfirmationOperation.SUBSCRIPTION
                "subscribe_email" -> BillingDigitalBillConfirmationOperation.EMAIL_REGISTER
                "edit_email" -> BillingDigitalBillConfirmationOperation.EMAIL_CHANGE
                else -> null
            }
        }

        getCurrentOperation()?.let { action ->
            startActivity(
                when(action) {
                    // Only an email change forwards the old email from the launching intent, and
                    // that value is null when createIntent received no oldEmailKey.
                    BillingDigitalBillConfirmationOperation.EMAIL_CHANGE -> BillingDigitalBillConfirmTransactionActivity.createIntent(
                        this,
                        action,
                        intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillSubscriptionActivity.oldEmailKey"),
                        currentAccount,
                        null,
                        validatedField,
                        validatedValue
                    )
                    BillingDigitalBillConfirmationOperation.EMAIL_REGISTER, BillingDigitalBillConfirmationOperation.CANCEL_SUBSCRIPTION -> BillingDigitalBillConfirmTransactionActivity.createIntent(
                        this,
                        action,
                        null,
                        currentAccount,
                        null,
                        validatedField,
                        validatedValue
                    )
                    // Only a subscription forwards the billing status that was stored in the view
                    // model by onSessionBlocked.
                    BillingDigitalBillConfirmationOperation.SUBSCRIPTION -> BillingDigitalBillConfirmTransactionActivity.createIntent(
                        this,
                        action,
                        null,
                        currentAccount,
                        viewModel.status,
                        validatedField,
                        validatedValue
                    )
                }
            )
        }
    }

    private fun initView(billingAction: String, currentSession: UserSession) {
        // These defaults are replaced by the edit texts for "edit_email"; the toolbar title below
        // stays the digital bill title for every action.
        var title = getString(StringResourceIds.digitalBillInputTitle) // title
        var message = getString(StringResourceIds.digitalBillInputMessage) // message
        if (billingAction == "edit_email") {
            title = getString(StringResourceIds.editEmailTitle)
            message = getString(StringResourceIds.editEmailMessage)
        }

        showBaseScreen(
            title = getString(StringResourceIds.digitalBillTitle),
            session = currentSession,
            onBackPressed = { navigateToBillingDigitalBill() },
            content = {
                BillingDigitalBillInputScreen(
                    title = title,
                    description = message,
                    inputModel = viewModel.inputState,
                    billingDigitalBillInputActions = { event: BillingDigitalBillInputAction -> handleState(event) },
                )
            }
        )
        viewModel.apply {
            // The text field and title are set on the view model after the screen content is
            // declared, and the screen reads its state through inputState.
            replaceInputState(BillingHelper.createTextField(getString(StringResourceIds.emailInputLabel)))
            updateTitle(title)
            trackScreen()
        }
    }

    companion object {
        /**
         * The extra keys here must match those read in onSessionBlocked and launchConfirmation;
         * oldEmailKey is only read for an email change.
         */
        fun createIntent(
            context: Context,
            folStatus: DigitalBillingStatus,
            billingAction: String,
            oldEmailKey: String? = null): Intent {
            val intent = Intent(context, BillingDigitalBillInputActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillSubscriptionActivity.action", billingAction)
            intent.putExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillSubscriptionActivity.folStatus", folStatus)
            intent.putExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillSubscriptionActivity.oldEmailKey", oldEmailKey)
            return intent
        }
    }
}
