/*
 * Confirms an SOS pack recharge for a logged-in session. The pack id comes in as an intent extra
 * and is handed, with the account id, to a lazily built ConfirmViewModel before a Compose screen
 * renders the view model's pack state. Actions and view events from that screen come back here,
 * and handleViewEvent sends each one to a view model call, an error screen or the success
 * navigation. Error states open SosPackGenericErrorActivity, success opens MainActivity with
 * duration and survey extras, and most branches finish this activity.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.compose.main.MainActivity
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import errors.ErrorDetail
import common.ErrorState
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import common.ServiceErrorState
import uistate.UiState
import providers.StringProvider
import confirm.ConfirmViewModel
import session.SessionState
import support.CustomSurveyData
import support.ErrorIntentFactory
import events.ViewEvent
import resources.AppStrings
import repository.RechargeRepository
import login.LoggedIn
import usecase.RechargeUseCase
import navigation.SosPackSuccess
import sospack.SosPackContent

class SosPackConfirmActivity : WhiteBaseActivity() {

    /**
     *  This view model is used to represent the state of the recharge process.
     */
    override val viewModel: ConfirmViewModel by lazy {
        // ViewModelProvider keeps one instance per owner, so the factory lambda runs only when
        // this activity has no ConfirmViewModel yet; a recreated activity reuses the existing one.
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                ConfirmViewModel(
                    rechargeUseCase = RechargeUseCase(
                        RechargeRepository()
                    ),
                    stringProvider = StringProvider(getString(AppStrings.sosPackConfirmText))
                )
            },
        )[ConfirmViewModel::class.java]
    }


    /**
     * Any session state other than LoggedIn, or a missing pack id extra, falls back to
     * showDefaultScreen and composes nothing.
     */
    override fun onSessionSuccess(currentSession: SessionState) {
        val state = currentSession.state
        if (state is LoggedIn) {
            // Written by createIntent; it is null when the activity was started without that
            // extra.
            val sosPackId = intent.getStringExtra(SOS_PACK_ID_EXTRA_KEY)
            if (sosPackId == null) {
                showDefaultScreen()
            } else {
                // Both ids go to the view model before the content is composed, so the screen's
                // first pack state can use them.
                viewModel.setAccountId(accountId = state.accountId)
                viewModel.setSosPackId(sosPackId = sosPackId)

                setComposeContent(
                    content = {
                        SosPackContent(
                            accountId = currentSession.state.accountId,
                            packState = viewModel.packState,
                            onAction = { handleAction(it) },
                            onDispatchEvent = { handleViewEvent(it) }
                        )
                    }
                )
            }
        } else {
            showDefaultScreen()
        }
    }

    /**
     * Both error kinds become a SosRechargeError whose httpCode and code hold the same value, and
     * a null message is replaced by a fixed fallback text. Every state, error or not, ends in
     * finish(), so a non-error state just closes the screen.
     */
    private fun handleUiState(state: UiState<RechargeSOSResponse>) {
        if (state is ErrorState) {
            // ErrorState carries its code and message inside payload, while ServiceErrorState
            // holds them directly.
            startActivity(
                SosPackGenericErrorActivity.createIntent(
                    this,
                    SosRechargeError(
                        httpCode = state.payload.code,
                        errorCodeMessage = state.payload.message ?: "mensaje no disponible",
                        code = state.payload.code
                    )
                )
            )
        } else if (state is ServiceErrorState) {

            startActivity(
                SosPackGenericErrorActivity.createIntent(
                    this,
                    SosRechargeError(
                        httpCode = state.code,
                        errorCodeMessage = state.message ?: "mensaje no disponible",
                        code = state.code
                    )
                )
            )
        }
        // Runs after startActivity, so the error screen replaces this one instead of stacking
        // above it.
        finish()
    }

    private fun handleViewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.ShowRechargeResponse -> {
                handleUiState(event.state)
            }

            is ViewEvent.ShowMessageAndFinish -> {
                viewModel.showMessage(getString(event.messageRes))
                finish()
            }

            is ViewEvent.NavigateToSuccess -> {
                navigateToSuccess(event.message)
            }

            is ViewEvent.ShowMessageAndRetry -> {
                viewModel.showMessage(getString(event.messageRes))
                viewModel.retryRecharge()
            }

            is ViewEvent.ShowRechargeError -> {
                // The payload value is wrapped in ErrorDetail and expanded by ErrorIntentFactory,
                // and fromConfirmActivity marks that the error came from this screen.
                val errorIntent = SosRechargeErrorActivity.createIntent(
                    context = this,
                    errorDetail = ErrorIntentFactory.build(
                        context = this,
                        errorDetail = ErrorDetail(event.payload.value)
                    ),
                    fromConfirmActivity = true
                )

                startActivity(errorIntent)
                finish()
            }

            is ViewEvent.Reload -> {
                // Only asks the view model to refresh; the screen stays open.
                viewModel.refresh()
            }
        }
    }

    /**
     * Opens MainActivity as if from a deep link, with the SOS_PACK_SUCCESS origin and the survey
     * flag on. The event's message becomes the survey event_message, while the survey description
     * comes from viewModel.surveyMessage.
     */
    private fun navigateToSuccess(surveyMessage: String) {
        val intent =
            MainActivity.factory.createIntent(
                this,
                fromDeepLink = true,
                origin = SosPackSuccess.SOS_PACK_SUCCESS,
                showSurvey = true
            )
        // The duration is read from the view model's recharge result when navigation happens.
        intent.putExtra(DURATION_EXTRA_KEY, viewModel.rechargeResult.duration)
        // Unlike the companion keys, this extra key is a literal string that the receiving screen
        // must match.
        intent.putExtra(
            "ar.com.zalvafen.galnorix.utils.doShowCustomSurvey",
            CustomSurveyData(
                survey_description = viewModel.surveyMessage,
                event_message = surveyMessage,
                event_type = "generic_transactional"
            )
        )
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * Keys are prefixed with the class's qualified name, so the pack id key reads
         * "ar.com.zalvafen.galnorix.view.recharge.SosPackConfirmActivity.sosPackId".
         */
        val DURATION_EXTRA_KEY: String = "${SosPackConfirmActivity::class.qualifiedName}.duration"

        val SOS_PACK_ID_EXTRA_KEY: String = "${SosPackConfirmActivity::class.qualifiedName}.sosPackId"
        /**
         * Callers should start this screen through createIntent; without the extra,
         * onSessionSuccess shows only the default screen.
         */
        fun createIntent(context: Context, id: String): Intent {
            val intent = Intent(context, SosPackConfirmActivity::class.java)
            intent.putExtra(SOS_PACK_ID_EXTRA_KEY, id)
            return intent
        }
    }
}
