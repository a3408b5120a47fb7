package ar.com.zalvafen.galnorix.view.autodebit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.AddAutoDebitRequest
import ar.com.zalvafen.galnorix.api.model.AutoDebitResultType
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.api.model.SubscriptionData
import app.card2.CardUtils
import com.zendalix.mobile.commons.api.model.ServiceType
import app.analytics4.ErrorData
import app.res.StringResourceIds
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper

/**
 * Activity that submits the request to enable auto-debit and shows its result.
 */
class AddAutoDebitActivity : BaseSetAutodebit() {

    /**
     * Sends the enable auto-debit request to the backend.
     *
     * It retrieves the subscription data from the intent, tracks the action and executes the
     * submission via the ViewModel.
     */
    override fun submitModification() {
        val key = BaseSetAutodebit.subscriptionDataKey
        // The typed overload is only used above API 33.
        val subscriptionData: SubscriptionData? =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(key, SubscriptionData::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(key) as? SubscriptionData
            }
        // When the extra is missing or of the wrong type, nothing is tracked or submitted and the
        // call silently does nothing.
        subscriptionData?.let {
            viewModel.trackUiElement(actionLabel)
            viewModel.setAutoDebitMethod(
                AddAutoDebitRequest(
                    SubscriptionData(it.number, it.brand, CardUtils.normalizeExpiry(it.expirationDate), it.method),
                ),
            )
        }
    }

    override fun showResult(errorCode: Int, message: String?, autoDebitResultType: AutoDebitResultType) {
        // An error payload exists only when a message is present; a null message passes no error
        // data even with a nonzero code.
        startActivity(AutoDebitSubscriptionResultActivity.createIntent(this, autoDebitResultType, null, message?.let { ErrorData(it, errorCode, 209) }))
    }

    override fun showError(errorData: ErrorData) {
        startActivity(AutoDebitSubscriptionResultActivity.createIntent(this, errorData = errorData))
    }

    /**
     * Signals a successful auto-debit activation.
     *
     * Flow:
     * 1. Navigate the user to the success screen of the auto-debit flow.
     * 2. Trigger a Pririmex NPS survey associated with either "Home and Benefits" or "Generic Transactional"
     *    based on the current service type.
     * 3. Finish this activity.
     *
     * @param paymentMethodType The type of payment method used for the auto-debit source.
     */
    override fun showSuccess(paymentMethodType: PaymentMethodType) {
        // The result screen is started before the survey so the survey appears over it; finish
        // comes last so this activity is not the survey's host after closing.
        startActivity(AutoDebitSubscriptionResultActivity.createIntent(this, AutoDebitResultType.SUCCESS, paymentMethodType))
        PririmexManager.showSurvey(
            this,
            PririmexWrapper(
                currentServiceId = if (viewModel.postLogin.currentService.type == ServiceType.HOME) NPS_SERVICE_HOME else NPS_SERVICE_SIMPLE,
            ),
            trackSurveyDialog = ::submitSurvey,
        )
        finish()
    }

    private fun submitSurvey(surveyId: String, flow: String) {
        viewModel.analyticsInteractor.trackMessageWithId(surveyId, flow)
    }

    override fun bindSubscriptionData(subscriptionData: SubscriptionData) {
        // Labels must be set before the superclass binds the data, since it may read them.
        screenTitle = getString(StringResourceIds.addAutoDebitTitle)
        actionLabel = getString(StringResourceIds.addAutoDebitActionLabel)
        confirmText = getString(StringResourceIds.addAutoDebitConfirmText)

        super.bindSubscriptionData(subscriptionData)
        viewModel.trackPaymentMethodSelection(subscriptionData.method)
        viewModel.trackServiceSelection(false, viewModel.postLogin.currentService.type)
        // The screen view is recorded after the selection events, keeping that order in analytics.
        viewModel.trackScreenView()
    }

    /**
     * Factory for creating Intents for [AddAutoDebitActivity].
     * This allows other components to launch this Activity without needing to know the specific Intent details.
     */
    companion object IntentFactory {
        private const val NPS_SERVICE_HOME = "nps_home_and_benefits"
        private const val NPS_SERVICE_SIMPLE = "generic_transactional"

        /**
         * Creates a new Intent for this activity.
         *
         * @param context The context to create the intent from.
         * @param subscriptionData The data to be processed.
         * @return A configured Intent.
         */
        fun createIntent(
            context: Context,
            subscriptionData: SubscriptionData,
            accountId: String? = null,
        ): Intent {
            return Intent(context, AddAutoDebitActivity::class.java).apply {
                // The account id is written even when null, so readers must accept a null extra.
                putExtra(BaseSetAutodebit.subscriptionDataKey, subscriptionData)
                putExtra(BaseSetAutodebit.accountIdKey, accountId)
            }
        }
    }
}
