/*
 * Offers the SOS recharge options for a mobile line and routes each choice or failure to another
 * screen. On a ready session, a non-mobile service gets the default screen; otherwise, behind a
 * remote flag, the view model receives the line and the admission check is requested before the
 * options screen is shown. The screen sends its events to handleEvent: option clicks are tracked
 * and open the recharge or pack flow on top of this activity. Admission errors are split by
 * response type into a mapped error screen, a generic error screen or an in-place dialog, and both
 * error screens finish this activity.
 */
package ar.com.zalvafen.galnorix.view.recharge.sos

import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.api.model.SosAdmitted
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import recharge.RechargeErrors
import app.recharge4.SosRechargeErrorMapper
import app.recharge5.RechargeService
import app.remoteconfig.RemoteConfigFlag
import app.lifecycle.runIfFeatureAvailable
import app.res.StringResourceIds
import app.model.MobileService
import session.UserSession
import app.sos.event.SosOptionsEvent
import recharge2.SosOptionsViewModel
import app.payment5.RechargeRepositoryImpl
import app.sos.options.SosOptionsScreen
import app.sos.options.SosOptionsScreenUIState
import app.recharge.tracking.SosRechargeAnalytics
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse

class SosOptionsActivity : LightBaseActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, SosOptionsActivity::class.java)
        }

    }

    /**
     * Built directly inside lazy rather than through ViewModelProvider, so each activity instance
     * creates its own view model with a new RechargeService and an analytics name read from
     * resources.
     */
    override val viewModel: SosOptionsViewModel by lazy {

        SosOptionsViewModel(
            model = RechargeRepositoryImpl(RechargeService()),
            interactor = SosRechargeAnalytics(getString(StringResourceIds.sosOptionsAnalyticsName))
        )
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Any non-mobile service skips the flag check and gets the default screen.
        if (currentSession.selectedService is MobileService) {
            // The whole screen sits behind the TURN_OFF_SOS_RECHARGE remote flag; nothing below
            // runs unless the flag is off.
            runIfFeatureAvailable(RemoteConfigFlag.TURN_OFF_SOS_RECHARGE, onNotAvailableFeature = {}, onAvailableFeature = {

                viewModel.selectMobileService(currentSession.selectedService as MobileService)
                viewModel.isSosAdmitted()

                showBaseScreen(session = currentSession) {
                    // The screen reads viewModel.options; base actions go to the inherited handler
                    // and SOS events go to handleEvent.
                    SosOptionsScreen(
                        optionsScreenUIState = viewModel.options,
                        lightBaseAction = ::handleLightBaseActions,
                        sosActions = ::handleEvent
                    )
                }
            })
        } else {
            showDefaultScreen()
        }
    }

    private fun handleEvent(event: SosOptionsEvent) {
        // Option clicks track the tapped title before navigating and never finish this activity,
        // so back returns to the options.
        when (event) {
            is SosOptionsEvent.AdmittedError -> handleSosState(event.state)

            is SosOptionsEvent.RechargeOptionClick -> {
                viewModel.trackElementClick3(event.title)
                startActivity(SosRechargeActivity.createIntent(this))
            }

            is SosOptionsEvent.PackOptionClick -> {
                viewModel.trackElementClick3(event.title)
                // Lines of the "abono" market open the fake-door pack screen
                val intent =
                    if (viewModel.selectedMobileService.market == "abono") {
                        SosPackFakeDoorActivity.createIntent(this)
                    } else {
                        SosPackActivity.createIntent(this)
                    }
                // Started without finish, unlike the error paths below.
                startActivity(intent)
            }
        }
    }

    private fun handleSosState(uiState: SosOptionsScreenUIState) {
        // The admission error is checked first, so when both errors are set only it is handled;
        // when neither is set nothing happens.
        when {
            uiState.admittedError != null -> {
                // Checked in this order: a BusinessErrorResponse opens the mapped error screen, an
                // ErrorResponse opens the generic error screen, and any other error type only
                // shows a dialog while staying here.
                when (uiState.admittedError) {
                    is BusinessErrorResponse -> {
                        val businessError = uiState.admittedError
                        showAdmittedError(businessError)
                    }

                    is ErrorResponse -> {
                        val error = uiState.admittedError
                        showGenericError(error)
                    }

                    else -> {
                        viewModel.showErrorDialog(uiState.admittedError)
                    }
                }
            }

            uiState.sosOptionError != null -> {
                viewModel.showErrorDialog(uiState.sosOptionError)
            }
        }
    }

    /**
     * The business error is wrapped in RechargeErrors and mapped with this context into the
     * SosRechargeError the error screen receives.
     */
    private fun showAdmittedError(businessError: BusinessErrorResponse<SosAdmitted>) {
        startActivity(
            SosRechargeErrorActivity.createIntent(
                this,
                SosRechargeErrorMapper.toSosRechargeError(this, RechargeErrors(businessError.businessError))
            ),
        )
        // Finishing removes the options screen, so back from the error screen does not return
        // here.
        finish()
    }

    private fun showGenericError(error: ErrorResponse<SosAdmitted>) {

        // A null errorMessage fills both description and errorCodeMessage with the same fallback
        // text; the code passes through unchanged.
        val params = SosRechargeError(
            code = error.errorCode,
            description = error.errorMessage ?: "mensaje no disponible",
            errorCodeMessage = error.errorMessage ?: "mensaje no disponible",
        )
        startActivity(SosPackGenericErrorActivity.createIntent(this, params))
        finish()
    }

}
