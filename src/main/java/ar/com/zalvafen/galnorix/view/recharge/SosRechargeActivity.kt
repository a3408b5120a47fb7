/*
 * Hosts the SOS recharge selection screen. When the base activity reports a session, a logged-in
 * user goes through onSosRechargeSessionSuccess with the recharge feature toggle, then the view
 * model gets the msisdn and the content is set up. User choices come back as events. A confirmed
 * choice is stored in the view model before the confirm screen opens. Either error kind opens an
 * error screen and finishes this one, and any session that is not a LoggedInSession goes to
 * getBackAction.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import common.ErrorState
import common.ServiceErrorState
import common.ViewModelFactory
import errors.ErrorContent
import event.SosRechargeEvent
import feature.FeatureToggle
import helpers.ErrorRouter
import login.LoggedInSession
import mapper.SosRechargeUiMapper
import network.ApiService
import rechargescreen.SosRechargeContent
import repository.SosRechargeRepository
import resources.AppStrings
import session.SessionState
import viewmodel.SosRechargeViewModel

class SosRechargeActivity : LightBaseActivity() {

    /**
     * Built lazily on first access. ViewModelProvider keeps the instance across configuration
     * changes, so the factory builds the ApiService, repository and mapper only when no stored
     * view model exists.
     */
    override val viewModel: SosRechargeViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            val apiService = ApiService()
            val repository = SosRechargeRepository(apiService)
            SosRechargeViewModel(repository, SosRechargeUiMapper(getString(AppStrings.sosRechargeText)))
        })[SosRechargeViewModel::class.java]
    }

    private fun init(currentSession: SessionState) {
        // onContentShown is called inside the content block, so it runs each time that block runs,
        // not once per activity.
        setupContent(
            true,
            currentSession = currentSession,
            content = {
                viewModel.onContentShown()
                SosRechargeContent(
                    uiState = viewModel.uiState,
                    onUiAction = { handleUiAction(it) },
                    onEvent = { handleEvent(it) }
                )
            }
        )
    }

    private fun openConfirmScreen(sosRechargeId: String) {
        startActivity(SosRechargeConfirmActivity.createIntent(this, sosRechargeId))
    }

    private fun handleEvent(event: SosRechargeEvent) {
        when (event) {
            is SosRechargeEvent.Error -> openErrorScreen(event.value)
            is SosRechargeEvent.GenericError -> showGenericError(event.value)
            is SosRechargeEvent.Confirm -> {
                // The selection is stored before navigating. This activity is not finished, so
                // pressing back from the confirm screen returns here with the view model still
                // holding the description and price.
                viewModel.onRechargeSelected(event.description, event.price)
                openConfirmScreen(event.sosRechargeId)
            }
            is SosRechargeEvent.Update -> viewModel.onTextChanged(event.text)
        }
    }

    private fun openErrorScreen(value: ErrorState<SOSRecharge>) {
        startActivity(
            SosRechargeErrorActivity.createIntent(
                context = this,
                errorCode = ErrorRouter.route(this, ErrorContent(value.code))
            )
        )
        // Finishing takes this selection screen off the back stack, so back from the error screen
        // does not return to it.
        finish()
    }

    /**
     * The service code fills both errorCode and statusCode, and a null message becomes the fixed
     * Spanish fallback text.
     */
    private fun showGenericError(value: ServiceErrorState<SOSRecharge>) {
        startActivity(
            SosPackGenericErrorActivity.createIntent(
                context = this,
                sosRechargeError = SosRechargeError(
                    errorCode = value.code,
                    errorDescription = value.message ?: "mensaje no disponible",
                    statusCode = value.code
                )
            )
        )
        finish()
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        when (val session = currentSession.session) {
            is LoggedInSession -> onSosRechargeSessionSuccess(FeatureToggle.TURN_OFF_SOS_RECHARGE) {
                // The msisdn is handed over before init, so the view model already has it when
                // onContentShown first runs.
                viewModel.onSessionReady(session.msisdn)
                init(currentSession)
            }
            else -> getBackAction()
        }
    }

    companion object IntentFactory {

        /**
         * Takes no extras, because everything this screen uses comes from the session and the view
         * model.
         */
        fun createIntent(context: Context) = Intent(context, SosRechargeActivity::class.java)
    }
}
