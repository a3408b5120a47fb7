/*
 * Hosts the confirmation step of an SOS recharge for the id passed in the starting Intent. After a
 * logged-in session is reported, the view model gets the msisdn and loads that recharge, and the
 * Compose content sends events back to handleEvent. Success opens the main activity on the SOS
 * success screen, carrying the response and a survey, then finishes. Failures open one of two
 * error activities, and messages either close the screen or reset it for another try. A missing
 * id, or a session that is not logged in, falls to loadGenericError.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.compose.main.MainActivity
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import common.ErrorState
import common.ServiceErrorState
import common.UiState
import common.ViewModelFactory
import confirmscreen.ConfirmContent
import errors.ErrorContent
import event.ConfirmEvent
import helpers.CustomSurvey
import helpers.ErrorRouter
import login.LoggedInSession
import mapper.ConfirmUiMapper
import navigation.MainScreen
import network.ApiService
import repository.SosRechargeRepository
import resources.AppStrings
import session.SessionState
import viewmodel.ConfirmViewModel

class SosRechargeConfirmActivity : WhiteBaseActivity() {

    /**
     * Lazy, so getString runs on first access after the activity exists. The provider reuses a
     * retained ConfirmViewModel, so the factory runs only when none is stored.
     */
    override val viewModel: ConfirmViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            val apiService = ApiService()
            val repository = SosRechargeRepository(apiService)
            ConfirmViewModel(repository, ConfirmUiMapper(getString(AppStrings.sosRechargeConfirmText)))
        })[ConfirmViewModel::class.java]
    }

    /**
     * Maps a result to an error screen. ErrorState goes through ErrorRouter with continueOnError
     * set. ServiceErrorState builds a SosRechargeError that uses errorCode for both code fields
     * and a fixed fallback for a null description.
     */
    private fun handleResponse(uiState: UiState<RechargeSOSResponse>) {
        when (uiState) {
            is ErrorState -> startActivity(
                SosRechargeErrorActivity.createIntent(
                    context = this@SosRechargeConfirmActivity,
                    errorCode = ErrorRouter.route(
                        this@SosRechargeConfirmActivity,
                        ErrorContent(uiState.code)
                    ),
                    continueOnError = true
                )
            )
            is ServiceErrorState -> startActivity(
                SosPackGenericErrorActivity.createIntent(
                    context = this@SosRechargeConfirmActivity,
                    sosRechargeError = SosRechargeError(
                        errorCode = uiState.errorCode,
                        errorDescription = uiState.errorDescription ?: "mensaje no disponible",
                        statusCode = uiState.errorCode
                    )
                )
            )
        }
        // finish sits after the when, so any state closes this screen, including one matching
        // neither branch and starting no activity.
        finish()
    }

    private fun handleEvent(event: ConfirmEvent) {
        when (event) {

            is ConfirmEvent.ShowMessage -> {
                // ShowMessage closes the screen after showing the text. ShowMessageAndRetry
                // instead keeps it open and resets the view model state.
                viewModel.showMessage(getString(event.value))
                finish()
            }

            is ConfirmEvent.ShowMessageAndRetry -> {
                viewModel.showMessage(getString(event.value))
                viewModel.resetState()
            }

            is ConfirmEvent.Navigate -> handleResponse(event.value)
            is ConfirmEvent.ErrorEvent -> startActivity(
                SosRechargeErrorActivity.createIntent(
                    context = this@SosRechargeConfirmActivity,
                    errorCode = ErrorRouter.route(
                        this@SosRechargeConfirmActivity,
                        ErrorContent(event.value.code)
                    ),
                    continueOnError = true
                )
            )
            // clearError runs before retryRecharge, so whatever state the retry sets is not wiped
            // by the clear.
            ConfirmEvent.Retry -> {
                viewModel.clearError()
                viewModel.retryRecharge()
            }
            is ConfirmEvent.Success -> openSuccessScreen(event.response, event.text)
        }
    }

    /**
     * Sends the response and a CustomSurvey built from the text as Intent extras, so both must be
     * types an Intent can carry. The finish afterwards removes this screen, so back does not
     * return to a completed recharge.
     */
    private fun openSuccessScreen(response: RechargeSOSResponse, value: String) {
        startActivity(
            MainActivity.createIntent(
                context = this@SosRechargeConfirmActivity,
                showBackButton = true,
                tag = MainScreen.SOS_SUCCESS,
                isClearEnabled = true
            ).apply {
                putExtra("ar.com.zalvafen.galnorix.view.sos.RechargeSOSActivity.due", response)
                putExtra("ar.com.zalvafen.galnorix.utils.doShowCustomSurvey", CustomSurvey(value))
            }
        )
        finish()
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        when (val session = currentSession.session) {
            is LoggedInSession -> {
                // If the extra is null, the let block is skipped and the elvis calls
                // loadGenericError without loading anything.
                val sosRechargeId = intent.getStringExtra(EXTRA_SOS_RECHARGE_ID)

                sosRechargeId?.let {
                    // The msisdn is set before loadRecharge, so it is in place when the load
                    // starts.
                    viewModel.onSessionReady(session.msisdn)
                    viewModel.loadRecharge(sosRechargeId)
                    startBaseScreen(screenContent = {
                        ConfirmContent(
                            uiState = viewModel.uiState,
                            onUiAction = { handleAction(it) },
                            onEvent = { handleEvent(it) }
                        )
                    })
                } ?: loadGenericError()
            }
            else -> loadGenericError()
        }
    }

    companion object IntentFactory {

        /**
         * Built from the class's qualified name, giving
         * ar.com.zalvafen.galnorix.view.recharge.SosRechargeConfirmActivity.sosRechargeId.
         * createIntent writes this key and onSessionSuccess reads it, so both sides share this one
         * constant.
         */
        val EXTRA_SOS_RECHARGE_ID: String =
            SosRechargeConfirmActivity::class.qualifiedName + ".sosRechargeId"

        fun createIntent(context: Context, sosRechargeId: String) =
            Intent(context, SosRechargeConfirmActivity::class.java).apply {
                putExtra(EXTRA_SOS_RECHARGE_ID, sosRechargeId)
            }
    }
}
