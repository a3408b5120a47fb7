/*
 * Recharge-payment routing that hands back navigation to the caller's default action, submits a
 * standard credit recharge read from a parcelable intent extra, and turns the back press into an
 * exit survey. Its PPay path restores the selected option in the view model before the activity
 * reads it.
 */
package routing

import android.os.Build
import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption
import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity
import ar.com.zalvafen.galnorix.view.recharge.ppay.PPayRedirectionActivity
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.model.MobileService
import recharge2.RechargePaymentViewModel
import session.UserSession

class SurveyRechargePaymentRouter : RechargePaymentRouter {

    val enabled = true

    override fun handleBackNavigation(
        activity: RechargePaymentActivity,
        pririmexWrapper: PririmexWrapper?,
        executeDefaultAction: () -> Unit
    ) {
        executeDefaultAction()
    }

    override fun startRtdRecharge(
        activity: RechargePaymentActivity,
        session: UserSession
    ) {
        // The typed overload is used only above TIRAMISU. TIRAMISU itself and lower versions use
        // the deprecated untyped call with a safe cast, which gives null when the extra is missing
        // or of another type.
        val selectedStandardRechargeData: SelectedCreditRechargeOption? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            activity.intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity.selectedStandardRechargeData", SelectedCreditRechargeOption::class.java)
        } else {
            @Suppress("DEPRECATION")
            activity.intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity.selectedStandardRechargeData") as? SelectedCreditRechargeOption
        }

        if (selectedStandardRechargeData != null) {
            // Standard recharges pass the chosen card option and null as the third argument.
            activity.submitRecharge(
                session,
                selectedStandardRechargeData.cardRechargeOptionSelected,
                null
            )
        } else {
            // Covers both a missing extra and one that is not a SelectedCreditRechargeOption.
            activity.showGenericError()
        }
    }

    override fun openPPayRedirection(
        activity: RechargePaymentActivity,
        viewModel: RechargePaymentViewModel
    ) {
        // Restored before getSelectedOption is read. If there is still no selection, nothing is
        // launched.
        viewModel.restoreSelectedRechargeOption()
        val selectedOption = activity.getSelectedOption()
        if (selectedOption != null) {
            activity.startActivity(
                PPayRedirectionActivity.createIntent(
                    activity, rechargeId = selectedOption.id, isRtdRecharge = false
                )
            )
        }
    }

    override fun handleBackPressed(
        activity: RechargePaymentActivity,
        viewModel: RechargePaymentViewModel,
        session: UserSession
    ) {
        // contextMarket is null when serviceInfo is not a MobileService. Tracking and clearing the
        // selection happen only inside the trackSurveyDialog callback, not when this method
        // returns.
        PririmexManager.showSurvey(
            context = activity,
            pririmexWrapper = PririmexWrapper(
                contextMarket = (session.serviceInfo as? MobileService)?.market,
                surveyInterceptId = "exit_survey_intercept",
                currentServiceId = viewModel.getSelectedServiceName()
            ),
            trackSurveyDialog = { surveyId, flow ->
                viewModel.baseAnalyticsInteractor.trackMessageWithId(surveyId, flow)
                viewModel.clearSelectedRechargeOption()
            }
        )
    }
}
