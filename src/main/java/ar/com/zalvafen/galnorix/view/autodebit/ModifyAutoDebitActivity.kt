/*
 * Modifies an existing auto debit payment method by reusing the base detail screen with modify
 * texts. Callers build the intent with createIntent. After binding, the primary button calls
 * submitModification, which resends the stored subscription as an update with a normalized expiry.
 * Success, business results and errors each open AutoDebitSubscriptionResultActivity flagged as
 * modifying, and only success also offers a survey and finishes this activity.
 */
package ar.com.zalvafen.galnorix.view.autodebit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.AddAutoDebitRequest
import ar.com.zalvafen.galnorix.api.model.AutoDebitResultType
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.api.model.SubscriptionData
import app.analytics4.ErrorData
import app.card2.CardUtils
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.res.StringResourceIds
import com.zendalix.mobile.commons.api.model.ServiceType

class ModifyAutoDebitActivity : BaseSetAutodebit() {


    companion object IntentFactory {

        /**
         * The expiration date is optional. When it is null the extra is still put, getStringExtra
         * returns null, and buildDetailLines adds no expiry line.
         */
        fun createIntent(context: Context, subscriptionData: SubscriptionData, expirationDate: String? = null): Intent {
            return Intent(context, ModifyAutoDebitActivity::class.java).apply {
                putExtra(BaseSetAutodebit.EXTRA_SUBSCRIPTION_DATA,  subscriptionData)
                putExtra(BaseSetAutodebit.EXTRA_EXPIRATION_DATE, expirationDate)
            }
        }
    }

    override fun submitModification() {
        // The subscription is read again from the intent instead of being kept from binding. If it
        // is missing or is not a SubscriptionData, the button does nothing.
        val subscriptionData: SubscriptionData? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_SUBSCRIPTION_DATA, SubscriptionData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_SUBSCRIPTION_DATA) as? SubscriptionData
        }
        subscriptionData?.let {
            viewModel.trackUiElement(actionLabel)
            // Only the expiry changes, passed through CardUtils.normalizeExpiry. Number, brand and
            // method are copied unchanged, and the request is sent with isUpdate set to true.
            val updatedData = SubscriptionData(it.number,it.brand, CardUtils.normalizeExpiry(it.expirationDate), it.method)
            viewModel.setAutoDebitMethod(addAutoDebitRequest = AddAutoDebitRequest(updatedData), isUpdate = true)
        }
    }

    /**
     * Unlike showSuccess, this does not finish the activity, so the user returns here from the
     * result screen.
     */
    override fun showError(errorData: ErrorData) {
        startActivity(
            AutoDebitSubscriptionResultActivity.createIntent(
                context = this,
                errorData = errorData,
                modifyingPaymentMethod = true
            )
        )
    }

    override fun showSuccess(paymentMethodType: PaymentMethodType) {
        startActivity(
            AutoDebitSubscriptionResultActivity.createIntent(
                context = this,
                type = AutoDebitResultType.SUCCESS,
                paymentMethodType = paymentMethodType,
                modifyingPaymentMethod = true
            )
        )

        // Pririmex
        PririmexManager.showSurvey(
            context = this,
            pririmexWrapper = PririmexWrapper(
                currentServiceId = if (viewModel.postLogin.currentService.type == ServiceType.HOME) "nps_home_and_benefits" else "generic_transactional",
            ),
            trackSurveyDialog = { surveyId, flow ->
                viewModel.analyticsInteractor.trackMessageWithId(surveyId, flow)
            }
        )

        // Finishes after starting the result screen and the survey, so back navigation skips the
        // submitted form.
        finish()
    }


    /**
     * A present message is wrapped with the business code and a fixed 209 as the second code. A
     * null message sends no error data, and no payment method is passed.
     */
    override fun showResult(code: Int, message: String?, type: AutoDebitResultType) {
        startActivity(
            AutoDebitSubscriptionResultActivity.createIntent(
                context = this,
                type = type,
                paymentMethodType = null,
                errorData = message?.let { ErrorData(it, code, 209) },
                modifyingPaymentMethod = true
            )
        )
    }

    override fun bindSubscriptionData(subscriptionData: SubscriptionData) {

        // The texts are set before calling super because the base method builds the Compose screen
        // from these fields.
        screenTitle = getString(StringResourceIds.modify_autodebit_title)
        actionLabel = getString(StringResourceIds.modify_autodebit_action)
        confirmText = getString(StringResourceIds.modify_autodebit_confirm)
        super.bindSubscriptionData(subscriptionData)

        // Screen tracking runs after the base bind, so the payment method selection is logged
        // before the screen view.
        viewModel.run {
            setScreenName(getString(StringResourceIds.modify_autodebit_title))
            trackServiceSelection(
                isSelected = true,
                serviceType = postLogin.currentService.type
            )
            trackScreenView()
        }


    }


}
