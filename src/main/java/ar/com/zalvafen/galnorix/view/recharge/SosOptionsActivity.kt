/*
 * Shows the SOS options screen for a mobile line and turns the screen's actions into navigation or
 * view model updates. When the session loads, a mobile service is handed to the view model,
 * options start loading and SosAdmittedContent is composed with callbacks into this activity; any
 * other service takes the back action. Recharge and pack actions store the packs type on the view
 * model before opening the next screen. Result actions go through handleSosResult, which opens an
 * error screen and closes this one, or passes the response to the view model.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.api.model.SosAdmitted
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import actions.SosAction
import common.ErrorState
import common.ServiceErrorState
import config.SosOptionsConfig
import errors.ErrorInfo
import features.SosFeature
import messages.ErrorMessages
import network.ApiService
import options.SosOptionsViewModel
import optionsdata.SosOptionsRepository
import resources.AppStrings
import screens.SosAdmittedContent
import screens.SosAdmittedResult
import services.MobileService
import session.SessionState

class SosOptionsActivity() : LightBaseActivity() {

    /**
     * Built directly rather than through a ViewModelProvider, so each activity instance creates
     * its own view model on first access.
     */
    override val viewModel: SosOptionsViewModel by lazy {
        SosOptionsViewModel(
            SosOptionsRepository(ApiService()),
            SosOptionsConfig(getString(AppStrings.sosOptionsText))
        )
    }


    override fun onSessionSuccess(currentSession: SessionState) {
        if (currentSession.service is MobileService) {
            // Everything in this block, including loading and composing the screen, runs only when
            // runIfFeatureEnabled runs it for this flag.
            runIfFeatureEnabled(SosFeature.TURN_OFF_SOS_RECHARGE) {
                // The service is set before loadOptions and before the screen is composed.
                viewModel.setMobileService(currentSession.service as MobileService)

                viewModel.loadOptions()

                callLightBaseScreen(session = currentSession) {
                    SosAdmittedContent(
                        viewModel = viewModel.uiState,
                        openRechargeMobile = ::handleNavigation,
                        instructions = ::handleActionResult
                    )
                }
            }
        } else {
            getBackAction()
        }
    }

    private fun handleActionResult(action: SosAction) {
        when (action) {
            is SosAction.Recharge -> {
                viewModel.setPacksType(action.packsType)
                startActivity(SosRechargeActivity.createIntent(this))
            }
            is SosAction.Pack -> {
                viewModel.setPacksType(action.packsType)

                // "abono" plans open the fake door screen instead of the pack list
                val isAbono = viewModel.selectedLine.planType == "abono"

                // The plan type must equal "abono" exactly, so "abono" opens the fake door screen
                // while "Abono" or any other value opens SosPackActivity.
                val intentFactory = if (isAbono) {
                    SosPackFakeDoorActivity.createIntent(this)
                } else {
                    SosPackActivity.createIntent(this)
                }
                startActivity(intentFactory)
            }
            is SosAction.Result -> handleSosResult(action.result)
        }
    }

    private fun handleSosResult(result: SosAdmittedResult) {
        when {
            // response takes priority: secondaryResponse is used only when response is null, and
            // when both are null nothing happens.
            result.response != null -> {
                // Binding the response to a local value lets the type checks below narrow it to an
                // error state.
                when (val response = result.response) {
                    is ErrorState -> showRechargeError(response)
                    is ServiceErrorState -> showGenericError(response)
                    else -> {
                        viewModel.updateState(response)
                    }
                }
            }
            result.secondaryResponse != null -> {
                viewModel.updateState(result.secondaryResponse)
            }
        }
    }

    /**
     * The error reason is turned into user-facing text through ErrorMessages, and that text is
     * passed to the error screen.
     */
    private fun showRechargeError(error: ErrorState<SosAdmitted>) {
        val message = ErrorMessages.create(this, ErrorInfo(error.reason))
        startActivity(
            SosRechargeErrorActivity.createIntent(this, message)
        )
        // Finishing means that going back from the error screen does not return to this options
        // screen.
        finish()
    }

    private fun showGenericError(error: ServiceErrorState<SosAdmitted>) {
        // The same code fills both errorCode and httpErrorCode, and a null message becomes a fixed
        // Spanish fallback text.
        startActivity(
            SosPackGenericErrorActivity.createIntent(
                this,
                SosRechargeError(
                    errorCode = error.code,
                    rawError = error.message ?: "mensaje no disponible",
                    httpErrorCode = error.code
                )
            )
        )
        finish()
    }

    companion object {
        /**
         * The intent carries no extras, so this activity gets everything it needs from the
         * session.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SosOptionsActivity::class.java)
        }
    }
}
