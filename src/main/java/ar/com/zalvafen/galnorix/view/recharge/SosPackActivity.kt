/*
 * Shows the list of SOS packs for a mobile line and handles the user's choice or any load error.
 * Once the session loads with a mobile service, packs are requested for its line number and
 * SosPackContent is composed with callbacks into this activity. The view model comes from a
 * ViewModelProvider with a factory, so the same instance survives configuration changes. A confirm
 * action records the selection and opens the confirm screen. Error actions open an error screen
 * and finish this activity, and update actions pass a message to the view model.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.SosPack
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import actions.SosPackAction
import common.ErrorState
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import common.ServiceErrorState
import config.SosPackConfig
import errors.ErrorInfo
import features.SosFeature
import messages.ErrorMessages
import network.ApiService
import packs.SosPackViewModel
import packsdata.SosPackRepository
import resources.AppStrings
import screens.SosPackContent
import services.MobileService
import session.SessionState

class SosPackActivity: LightBaseActivity() {

    override val viewModel: SosPackViewModel by lazy {
        // The factory lambda runs only when this activity's ViewModelStore has no SosPackViewModel
        // yet, so the repository and config are built once per store.
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                SosPackViewModel(
                    SosPackRepository(ApiService()),
                    SosPackConfig(getString(AppStrings.sosPackText))
                )
            }
        ).get(SosPackViewModel::class.java)
    }


    override fun onSessionSuccess(currentSession: SessionState) {
        if (currentSession.service is MobileService) {
            runIfFeatureEnabled(SosFeature.TURN_OFF_SOS_PACK) {
                // The line number comes from the session service, already narrowed to
                // MobileService by the check above.
                viewModel.loadPacks(currentSession.service.lineNumber)

                callLightBaseScreen(session = currentSession) {
                    SosPackContent(
                        optionsViewModel = viewModel.uiState,
                        openRechargeMobile = ::handleNavigation,
                        instructions = ::handleActionResult
                    )
                }
            }
        } else {
            getBackAction()
        }
    }

    private fun handleActionResult(action: SosPackAction) {
        when (action) {
            is SosPackAction.Confirm -> {
                // The selection is stored on the view model first, while the selected code reaches
                // the confirm screen through its intent.
                viewModel.selectPack(action.isAbonoallamada, action.allamadassms)
                openConfirm(action.selectedCode)
            }
            is SosPackAction.Result -> showRechargeError(action.error)
            is SosPackAction.GenericError -> showGenericError(action.error)
            is SosPackAction.Update -> viewModel.updateErrorMessage(action.errorMessage)
        }
    }

    /**
     * Unlike the error paths, this does not finish the activity, so going back returns to the pack
     * list.
     */
    private fun openConfirm(selectedCode: String) {
        startActivity(
            SosPackConfirmActivity.createIntent(this, selectedCode)
        )
    }

    private fun showRechargeError(error: ErrorState<List<SosPack>>) {
        val message = ErrorMessages.create(this, ErrorInfo(error.reason))
        startActivity(
            SosRechargeErrorActivity.createIntent(this, message)
        )
        // Finishing removes the pack list from the back stack once the error screen is shown.
        finish()
    }

    /**
     * The service error code fills both code fields, and a missing message becomes the fixed
     * fallback text.
     */
    private fun showGenericError(error: ServiceErrorState<List<SosPack>>) {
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
        fun createIntent(context: Context): Intent {
            return Intent(context, SosPackActivity::class.java)
        }
    }
}
