package ar.com.zalvafen.galnorix.view.autodebit

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.api.model.SubscriptionData
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.autodebit.events.AddCbuScreen
import app.autodebit.events.CbuInputAction
import cbutracking.CbuInputLabel
import app.billing4.CbuInputViewModel
import app.model.InputModel
import app.model.MessageStyle
import app.res.StringResourceIds
import session.UserSession
import app.viewmodel.BaseViewModelFactory2

/**
 * Screen where the user enters the CBU to set up automatic debit.
 */
class AddCbuActivity : LightBaseActivity() {
    /**
     * ViewModel instantiated lazily with the factory that centralizes the dependencies
     * needed to manage the state of the screen.
     */
    private val lazyViewModel = lazy { createViewModel() }

    /**
     * Returns the [CbuInputViewModel] associated with this screen.
     */
    override val viewModel: CbuInputViewModel get() = lazyViewModel.value

    /**
     * Creates the ViewModel through a [ViewModelProvider] with its factory.
     */
    private fun createViewModel(): CbuInputViewModel {
        val factory =
            BaseViewModelFactory2 {
                // The factory lambda runs only when the provider has no stored instance, so the
                // label is read once per ViewModel lifetime.
                val cbuInputLabel = CbuInputLabel(getString(StringResourceIds.cbuScreenName))
                CbuInputViewModel(cbuInputLabel)
            }
        // Using ViewModelProvider keeps the same instance across configuration changes, unlike a
        // plain constructor call.
        return ViewModelProvider(this, factory)
            .get(CbuInputViewModel::class.java)
    }

    /**
     * Configures the initial state of the screen:
     * - Builds the ViewModel input model from resources.
     * - Sets the main view with its background and callbacks.
     * - Passes the modification flag of the intent to the ViewModel.
     * - Registers the screen view in analytics.
     */
    private fun init() {
        // Required digits and max length are both 22, so only a complete 22-digit numeric entry
        // fits the field.
        viewModel.setInputModel(
            InputModel(
                name = getString(StringResourceIds.cbuInputLabel),
                placeHolder = getString(StringResourceIds.cbuInputHint),
                maxSize = 22,
                minSize = 22,
                regex = Regex("\\d*"),
                isRequired = true,
                styleMessage = MessageStyle.INFO,
            ),
        )

        showBaseScreen(
            onBackPressed = {
                val trackerLabel = getString(StringResourceIds.cbuBackLabel)
                viewModel.trackUiInteraction(trackerLabel)
            },
            content = {
                AddCbuScreen(
                    addCbuUiState = viewModel.getState(),
                    addCbuActions = ::handleFormResult,
                )
            },
        )

        // The flag defaults to false when the extra is missing, matching the add flow.
        viewModel.setNextEnabled(intent.getBooleanExtra(MODIFYING_PAYMENT_METHOD_KEY, false))
        viewModel.trackScreen()
    }

    /**
     * Sets up the screen for the given session.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        init()
    }

    /**
     * Opens the add or modify auto-debit screen with the entered CBU.
     */
    private fun navigateToAutoDebit() {
        val paymentMethodType = PaymentMethodType.CBU_METHOD
        val subscriptionData =
            SubscriptionData(
                viewModel.getState().cbuInputModel.textValue,
                method = paymentMethodType,
            )

        startActivity(
            if (intent.getBooleanExtra(MODIFYING_PAYMENT_METHOD_KEY, false)) {
                ModifyAutoDebitActivity.createIntent(
                    this,
                    subscriptionData,
                )
            } else {
                AddAutoDebitActivity.createIntent(
                    this,
                    subscriptionData,
                )
            },
        )
    }

    /**
     * Processes the actions of the CBU form.
     * - On `OnAddCbu`: records the interaction and navigates to the auto-debit stage.
     * - On `InputCbuOnTextChange`: propagates the change to the ViewModel and validates the CBU value.
     */
    private fun handleFormResult(formResultAction: CbuInputAction) {
        when (formResultAction) {
            is CbuInputAction.OnAddCbu -> {
                // The element is a string resource id supplied by the action and resolved here for
                // the tracking label.
                val label = getString(formResultAction.element)
                viewModel.trackUiInteraction(label)
                navigateToAutoDebit()
            }
            is CbuInputAction.InputCbuOnTextChange -> {
                // The value is stored before validation so validation works on the new text.
                viewModel.onCbuChanged(formResultAction.cbu)
                viewModel.validateCbu(
                    defaultMessage = getString(StringResourceIds.cbuInputHint),
                    errorMessageInvalidCbu = getString(StringResourceIds.cbuValidationMessage),
                    errorMessageIsNotCbu = getString(StringResourceIds.cbuInputError),
                )
            }
        }
    }

    /**
     * Factory for creating Intents for [AddCbuActivity].
     * This allows other components to launch this Activity without needing to know the specific Intent details.
     */
    companion object IntentFactory {
        /**
         * This key string is also used by AddCvuActivity; both read and write the same extra name.
         */
        private const val MODIFYING_PAYMENT_METHOD_KEY = "ar.com.zalvafen.galnorix.view.autodebit.isModifyingPaymentMethod"

        /**
         * Creates a new Intent for this activity.
         *
         * @param context The context to create the intent from.
         * @param isModifyingPaymentMethod Whether an existing payment method is being modified.
         * @return A configured Intent.
         */
        fun createIntent(
            context: Context,
            isModifyingPaymentMethod: Boolean,
        ): Intent =
            Intent(context, AddCbuActivity::class.java).apply {
                putExtra(MODIFYING_PAYMENT_METHOD_KEY, isModifyingPaymentMethod)
            }
    }
}
