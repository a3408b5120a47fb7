/*
 * Fetches the PPay checkout redirection for a recharge, then opens either a checkout web view or
 * the PPay error screen, and closes itself in both cases. onSessionBlocked starts the flow: it
 * shows an empty loading screen, asks the view model for the redirection by service id and
 * recharge id, and reacts to the observed states. A success is stored in the view model before
 * checkout opens. Each error state, or a missing recharge id extra, leads to launchErrorScreen.
 */
package ar.com.zalvafen.galnorix.view.recharge.ppay

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.api.model.PpayRedirectionResponse
import dagger.hilt.android.AndroidEntryPoint
import app.recharge2.PpayRedirectionViewModel
import session.UserSession
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState

@AndroidEntryPoint
class PPayRedirectionActivity : Hilt_PPayRedirectionActivity() {

    companion object Launcher {

        private const val KEY_RECHARGE_ID = "ar.com.zalvafen.galnorix.view.recharge.ppay.rechargeId"
        private const val KEY_IS_RTD_RECHARGE = "ar.com.zalvafen.galnorix.view.recharge.ppay.isRtdRecharge"

        fun createIntent(context: Context, rechargeId: String, isRtdRecharge: Boolean) =
            Intent(context, PPayRedirectionActivity::class.java).apply {
                putExtra(KEY_RECHARGE_ID, rechargeId)
                putExtra(KEY_IS_RTD_RECHARGE, isRtdRecharge)
            }
    }

    override val viewModel: PpayRedirectionViewModel by viewModels()

    override fun onSessionBlocked(currentSession: UserSession) {
        // If there is no recharge id extra, nothing is requested and the error screen opens at
        // once.
        intent.getStringExtra(KEY_RECHARGE_ID)?.let { rechargeId ->
            showLoadingScreen()
            viewModel.getPpayRedirection(currentSession.serviceInfo.serviceId, rechargeId)
                .observe(this) { state ->
                    when (state) {
                        is LoadingState -> {
                        }
                        is SuccessState<*> -> {
                            // The cast assumes that a success from this request carries a
                            // PpayRedirectionResponse. Any other payload would throw
                            // ClassCastException.
                            val redirectionResponse = state.data as PpayRedirectionResponse
                            viewModel.savePPayRedirectionResponse(redirectionResponse)
                            openCheckout(redirectionResponse)
                        }
                        is ErrorResponse, is BusinessErrorResponse, is BasicEmptyResponse -> launchErrorScreen()
                    }
                }
        } ?: run {
            launchErrorScreen()
        }
    }

    private fun showLoadingScreen() {
        // An empty content block with no back button serves as the loading display while the
        // request runs.
        startBaseScreen(showBackButton = false) { }

        viewModel.trackScreen()
    }

    fun launchErrorScreen() {
        // Passing true makes the error screen use the external-redirection title and makes its
        // back and retry actions only finish.
        startActivity(PPayRechargeErrorActivity.createIntent(this, isRedirectionError = true))
        finish()
    }

    fun openCheckout(response: PpayRedirectionResponse) {
        startActivity(CheckOutWebViewActivity.createIntent(context = this, url = response.url))
        // Finishing here means that backing out of checkout does not return to this loading
        // screen.
        finish()
    }
}
