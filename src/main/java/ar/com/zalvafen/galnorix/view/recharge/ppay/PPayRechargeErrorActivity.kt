/*
 * Shows a full-screen error after a PPay recharge step fails, then sends the user back to the
 * previous screen or on to the recharge payment flow. A boolean intent extra set by createIntent
 * picks both the title and where the exits lead. onSessionBlocked reads that extra and passes it
 * to showError, which builds the screen and reports it through the view model. The back action and
 * the retry button both leave through closeActivity, using the same flag.
 */
package ar.com.zalvafen.galnorix.view.recharge.ppay

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.offline.WhiteScreenGenericError
import app.recharge2.RechargeErrorViewModel
import app.res.StringResourceIds
import session.UserSession

@AndroidEntryPoint
class PPayRechargeErrorActivity : Hilt_PPayRechargeErrorActivity() {

    companion object Launcher {

        /**
         * When this extra is missing, the reads below fall back to false, which sends both exits
         * to the recharge payment screen.
         */
        private const val KEY_IS_REDIRECTION_ERROR = "ar.com.zalvafen.galnorix.view.recharge.ppay.isRedirectionError"

        fun createIntent(context: Context, isRedirectionError: Boolean) =
            Intent(context, PPayRechargeErrorActivity::class.java).apply {
                putExtra(KEY_IS_REDIRECTION_ERROR, isRedirectionError)
            }
    }

    override val viewModel: RechargeErrorViewModel by viewModels()

    override val backAction: () -> Unit = {
        closeActivity(finishOnly = intent.getBooleanExtra(KEY_IS_REDIRECTION_ERROR, false))
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        showError(intent.getBooleanExtra(KEY_IS_REDIRECTION_ERROR, false))
    }

    fun showError(isRedirectionError: Boolean) {
        // Example: true picks the external-redirection title and false picks the plain redirection
        // title. The chosen text is then used as both the visible title and the tracked screen
        // name.
        val screenName = getString(
            if (isRedirectionError) StringResourceIds.PPAY_EXTERNAL_REDIRECTION_ERROR_SCREEN_TITLE
            else StringResourceIds.PPAY_REDIRECTION_ERROR_SCREEN_TITLE
        )
        startBaseScreen(showTopBar = false) {
            WhiteScreenGenericError(
                modifier = Modifier.padding(16.dp),
                title = screenName,
                subtitle = stringResource(StringResourceIds.PPAY_ERROR_TRY_AGAIN),
                buttonAction = {
                    viewModel.setScreenTitle(null)
                    viewModel.trackUiInteraction(getString(StringResourceIds.RTD_TRY_AGAIN_BUTTON))
                    closeActivity(finishOnly = isRedirectionError)
                }
            )
            trackAppError()
        }
        viewModel.apply {
            setScreenName(screenName)
            trackScreen()
            setScreenTitle(screenName)
        }
        trackAppError()
    }

    /**
     * With true, this only finishes and returns to the activity beneath. With false, it opens the
     * RTD recharge payment screen for the current recharge and then finishes. The work runs in
     * lifecycleScope, so the view model lookup can happen inside a coroutine.
     */
    fun closeActivity(finishOnly: Boolean) {
        lifecycleScope.launch {
            if (finishOnly) finish()
            else {
                // A missing recharge id becomes an empty string, so navigation still goes ahead.
                val rechargeId = viewModel.getCurrentRechargeId() ?: ""
                startActivity(
                    RechargePaymentActivity.createRtdIntent(this@PPayRechargeErrorActivity, rechargeId)
                        .apply {
                            // CLEAR_TOP together with SINGLE_TOP reuses an existing
                            // RechargePaymentActivity in the task and drops the activities above
                            // it, instead of stacking a new copy.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                )
                finish()
            }
        }
    }

    private fun trackAppError() {
        lifecycleScope.launch {
            // Writes the view model's order id back into it, using an empty string when there is
            // none.
            viewModel.setOrderId(viewModel.getOrderId() ?: "")
        }
    }
}
