package routing

import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity
import app.pririmex.PririmexWrapper
import recharge2.RechargePaymentViewModel
import session.UserSession

/**
 * Navigation and action strategy for the recharge payment screen; the activity delegates back
 * handling, submission and PPay redirection to whichever implementation it holds, so each method
 * must leave the activity in a consistent state on its own.
 */
interface RechargePaymentRouter {

    /**
     * Handles the back navigation for the recharge payment screen.
     *
     * @param activity The activity instance.
     * @param pririmexWrapper The pririmex wrapper used for navigation.
     * @param executeDefaultAction The default back action to execute.
     */
    fun handleBackNavigation(
        activity: RechargePaymentActivity,
        pririmexWrapper: PririmexWrapper?,
        executeDefaultAction: () -> Unit
    )

    /**
     * Starts the recharge submission with the data selected for the activity.
     *
     * @param activity The activity instance.
     * @param session The user session.
     */
    fun startRtdRecharge(activity: RechargePaymentActivity, session: UserSession)

    /**
     * Opens the PPay redirection screen based on the selected option.
     *
     * @param activity The activity instance.
     * @param viewModel The view model.
     */
    fun openPPayRedirection(activity: RechargePaymentActivity, viewModel: RechargePaymentViewModel)

    /**
     * Handles the back pressed for the recharge payment screen.
     *
     * @param activity The activity instance.
     * @param viewModel The view model.
     * @param session The user session.
     */
    fun handleBackPressed(
        activity: RechargePaymentActivity,
        viewModel: RechargePaymentViewModel,
        session: UserSession
    )
}
