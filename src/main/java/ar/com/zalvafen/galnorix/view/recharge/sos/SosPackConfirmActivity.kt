/*
 * Loads one SOS pack by the id passed in the launch intent and shows a compose screen to confirm
 * or cancel buying it. Once the session is ready, onSessionSuccess gives the view model the
 * service id and country, starts the pack fetch, and then draws the screen from the view model's
 * packState. Screen events come back through handleEvent. That method tracks taps, asks the view
 * model to save the selection, or moves to the success, business-error or generic-error screen.
 * Each of those last three moves closes this activity, so Back does not return to the
 * confirmation.
 */
package ar.com.zalvafen.galnorix.view.recharge.sos

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity
import app.model.MobileService
import app.packs.mapper.PackMapper
import app.recharge.tracking.SosZenvaDorAnalytics
import app.recharge3.SosRechargeApiImpl
import app.recharge5.RechargeService
import app.res.StringResourceIds
import app.session.UserSession
import app.sos.event.SosZenvaDorEvent
import app.sos.options.drawSosPackStartConfirmScreen
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.UiState
import tallevik.getCountryCode
import viewmodel.sos.SosPackConfirmViewModel

class SosPackConfirmActivity : WhiteBaseActivity() {

    /**
     * The view model is created on first access and comes from ViewModelProvider, so the same
     * instance is kept for this activity across recreation.
     */
    override val viewModel by lazy { createViewModel(this) }

    companion object {
        /**
         * The extra keys are prefixed with the class name so they cannot collide with extras from
         * other activities; only the pack id is ever written by createIntent.
         */
        val DURATION_EXTRA = SosPackConfirmActivity::class.java.name + ".duration"
        val SOS_PACK_ID_EXTRA = SosPackConfirmActivity::class.java.name + ".sosPackId"
        val PARAMETER_DUE = SosPackConfirmActivity::class.java.name + ".due"

        private fun createViewModel(activity: SosPackConfirmActivity): SosPackConfirmViewModel {
            // The factory lambda runs only when the provider has no stored instance yet, so
            // buildViewModel's service, API and analytics objects are made once per view model.
            val viewModelProvider = ViewModelProvider(
                activity,
                BaseViewModelFactory2(factory = { buildViewModel(activity) })
            )
            return viewModelProvider.get(SosPackConfirmViewModel::class.java)
        }

        private fun buildViewModel(activity: SosPackConfirmActivity): SosPackConfirmViewModel {
            val rechargeService = RechargeService()
            val sosRechargeApiImpl = SosRechargeApiImpl(rechargeService)
            // The tracking page id is the resolved text of a string resource, read when the view
            // model is built.
            val trackingPageId = activity.getString(StringResourceIds.sosPackConfirmScreen)
            val sosRechargeAnalytics = SosZenvaDorAnalytics(trackingPageId)
            return SosPackConfirmViewModel(
                sosRechargeApiImpl,
                sosRechargeAnalytics
            )
        }


        @Composable
        private fun renderContent(activity: SosPackConfirmActivity, currentSession: UserSession) {
            // The session's service id is passed as the screen's service name. Base actions go to
            // the inherited handleAction and screen events go to handleEvent.
            val state = activity.viewModel.packState
            val serviceId = currentSession.service.serviceId
            drawSosPackStartConfirmScreen(
                serviceName = serviceId,
                sosPackConfirmUIState = state,
                whiteBaseActions = { activity.handleAction(it) },
                sosPackConfirmActions = { activity.handleEvent(it) })
        }

        /**
         * Only the pack id extra is set, and onSessionSuccess shows the generic error when it is
         * missing.
         */
        fun createIntent(context: Context, id: String): Intent {
            val intent = Intent(context, SosPackConfirmActivity::class.java)
            intent.putExtra(SOS_PACK_ID_EXTRA, id)
            return intent
        }
    }

    /**
     * Two guards lead to loadGenericError: the service must be a MobileService, and the pack id
     * extra must be present. Service id and country are set before fetchPackSos, so the view model
     * already holds them when the fetch starts.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        if (currentSession.service is MobileService) {
            val sosPackId = intent.getStringExtra(SOS_PACK_ID_EXTRA)
            if (sosPackId != null) {
                viewModel.setServiceIdAndCountry(
                    currentSession.service.serviceId,
                    currentSession.postLogin.getCountryCode()
                )
                viewModel.fetchPackSos(sosPackId)
                startBaseScreen(content = { renderContent(this, currentSession) })
            } else {
                loadGenericError()
            }
        } else {
            loadGenericError()
        }

    }


    /**
     * Arguments are positional: code, the error screen title string, subtitle, message, the fixed
     * value 209, and the message again with a fallback text when it is null.
     */
    fun toSosRechargeError(businessError: BusinessError) : SosRechargeError{
        return SosRechargeError(
            businessError.code,
            getString(StringResourceIds.sosPackErrorScreen),
            businessError.subtitle,
            businessError.message,
            209,
            businessError.message ?: "mensaje no disponible"
        )
    }
    /**
     * Both error kinds open the generic error screen, using one code for both code and httpCode.
     * For example, an ErrorResponse with code 500 and a null message gives code=500, httpCode=500
     * and the fallback text. Any other state opens nothing, but finish still runs, so every call
     * closes this screen.
     */
    fun handleResponse(response: UiState<RechargeSOSResponse>) {
        when (response) {
            is BusinessErrorResponse ->  {
                startActivity(SosPackGenericErrorActivity.createIntent(this,
                    SosRechargeError(
                        code =  response.businessError.code,
                        errorCodeMessage= response.businessError.message ?: "mensaje no disponible",
                        httpCode= response.businessError.code,
                    )
                )
                )
            }
            is ErrorResponse -> {
                startActivity(SosPackGenericErrorActivity.createIntent(this,
                    SosRechargeError(
                        code =  response.errorCode,
                        errorCodeMessage= response.errorMessage ?: "mensaje no disponible",
                        httpCode= response.errorCode,
                    )
                )
                )
            }
            else -> {}
        }
        finish()
    }

    fun handleEvent(event: SosZenvaDorEvent) {
        when (event) {
            is SosZenvaDorEvent.OnClickPurchaseCancel -> {
                // The event carries a string resource id, which is resolved to text before
                // tracking.
                viewModel.trackInteraction(getString(event.element))
                finish()
            }
            is SosZenvaDorEvent.OnClickPurchaseConfirm -> {
                viewModel.trackInteraction(getString(event.element))
                // This branch leaves the screen open. Leaving happens only in the success or error
                // branches.
                viewModel.saveSelectedPack()
            }
            is SosZenvaDorEvent.OnPurchaseError -> {
                handleResponse(event.response)
            }
            is SosZenvaDorEvent.OnScreenView -> {
                viewModel.trackPurchaseScreen()
            }
            is SosZenvaDorEvent.OnPackSosBusinessError -> {
                // Pack business errors go to SosRechargeErrorActivity with the home option, while
                // purchase errors go through handleResponse to the generic error screen.
                startActivity(
                    SosRechargeErrorActivity.createIntent(
                        context = this,
                        sosRechargeError = toSosRechargeError(event.response.businessError),
                        showHome = true
                    )
                )
                finish()
            }
            is SosZenvaDorEvent.OnSosPackSuccessPurchase -> showSuccessPurchase(event.transactionId)
        }
    }

    fun showSuccessPurchase(transactionId: String) {
        // This reads viewModel.packSos, so it depends on the pack loaded by fetchPackSos. The
        // mapped pack and the pack's name go to the success screen along with the transaction id.
        val sosPackPurchased = PackMapper.sosPackPurchased(viewModel.packSos)
        startActivity(
            SuccessPacksPurchaseActivity.createIntent(
                this,
                transactionId,
                viewModel.packSos.name,
                sosPackPurchased
            )
        )
        finish()
    }
}
