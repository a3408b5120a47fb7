package routing

import android.content.Intent
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.recharge.CardRechargeActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity
import ar.com.zalvafen.galnorix.view.recharge.ppay.PPayRedirectionActivity
import app.pririmex.PririmexWrapper
import recharge2.RechargePaymentViewModel
import session.UserSession

/**
 * Default implementation of [RechargePaymentRouter].
 *
 * This class centralizes the navigation and action logic for the Recharge Payment flow,
 * providing a default implementation of the methods defined in the [RechargePaymentRouter] interface.
 */
class DefaultRechargePaymentRouter : RechargePaymentRouter {
    /**
     * Handles the back navigation for the recharge payment screen.
     *
     * If the activity was opened from a deep link call, this method navigates to the MainActivity.
     * Otherwise, it navigates to the CardRechargeActivity. The activity is finished afterwards.
     *
     * @param activity The activity instance.
     * @param pririmexWrapper The pririmex wrapper used for navigation.
     * @param executeDefaultAction The default back action to execute.
     */
    override fun handleBackNavigation(
        activity: RechargePaymentActivity,
        pririmexWrapper: PririmexWrapper?,
        executeDefaultAction: () -> Unit
    ) {
        // Only the presence of the extra is checked, not its value, so a deep-link launch carrying
        // false still routes to MainActivity.
        if (activity.intent.hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")) {
            activity.startActivity(MainActivity.buildIntent(activity, customSurvey = pririmexWrapper))
        } else {
            val cardRechargeIntent = CardRechargeActivity.createIntent(activity)
            // CLEAR_TOP reuses an existing CardRechargeActivity in the task and drops the screens
            // above it, so back does not stack a second copy.
            cardRechargeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(cardRechargeIntent)
        }
        // Finishing runs on both branches, so this screen never stays on the back stack after back
        // navigation; executeDefaultAction is never called here.
        activity.finish()
    }

    /**
     * Starts the first RTD recharge logic based on the selected option and the activity instance.
     *
     * Attempts to get the `selectedRtdRechargeId` from the intent.
     * If the `selectedRtdRechargeId` is not null, it submits the payment.
     * Otherwise, it shows an error.
     *
     * @param activity The activity instance.
     * @param session The user session.
     */
    override fun startRtdRecharge(
        activity: RechargePaymentActivity,
        session: UserSession
    ) {
        val selectedRtdRechargeId = activity.intent.getStringExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity.selectedRtdRechargeId")
        if (selectedRtdRechargeId != null) {
            // The standard-option argument is passed as null because this path submits by RTD id
            // only.
            activity.submitRecharge(session, null, selectedRtdRechargeId)
        } else {
            // A missing id extra surfaces as an error instead of submitting an empty recharge.
            activity.showGenericError()
        }
    }

    /**
     * Opens the PPay redirection screen based on the selected option.
     *
     * If the selected option is not null,
     * this method navigates to the PPayRedirectionActivity.
     *
     * @param activity The activity instance.
     * @param viewModel The view model.
     */
    override fun openPPayRedirection(
        activity: RechargePaymentActivity,
        viewModel: RechargePaymentViewModel
    ) {
        val selectedOption = activity.getSelectedOption()
        if (selectedOption != null) {
            // Nothing is opened when no option is selected; the view model is not consulted here.
            activity.startActivity(PPayRedirectionActivity.createIntent(activity, rechargeId = selectedOption.id, isRtdRecharge = false))
        }
    }

    /**
     * Handles the back pressed for the recharge payment screen.
     *
     * This method notifies the view model about the back UI interaction and clears the selected option.
     *
     * @param activity The activity instance.
     * @param viewModel The view model.
     * @param session The user session.
     */
    override fun handleBackPressed(
        activity: RechargePaymentActivity,
        viewModel: RechargePaymentViewModel,
        session: UserSession
    ) {
        // Tracking runs before the selection is cleared.
        viewModel.trackBackUiInteraction()
        viewModel.clearSelectedRechargeOption()
    }
}
