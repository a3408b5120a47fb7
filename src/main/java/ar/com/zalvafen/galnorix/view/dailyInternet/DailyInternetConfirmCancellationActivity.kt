/*
 * Runs the confirmation step for cancelling a Daily Internet product. newIntent stores the product
 * name. Once the session is logged in, onSessionSuccess passes the session's DNI and that product
 * to the view model's load, then renders CancellationScreen from the view model's state. Actions
 * from the screen are dispatched in onActionEvent, which retries, goes home, moves on to the
 * cancel screen or opens the activation error screen.
 */
package ar.com.zalvafen.galnorix.view.dailyInternet

import session.SessionState
import model.LoggedInSession
import errors.ErrorCause
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import resources.R
import data.CancellationRepository
import ui.CancellationAction
import ui.CancellationScreen
import viewmodels.ConfirmCancellationViewModel
import titles.ConfirmTitle
import usecases.CancelDailyInternetUseCase

/**
 * Activity para confirmación de cancelación de servicios Internet Diario.
 * Activity for confirmation of cancellation of Daily Internet services.
 */
class DailyInternetConfirmCancellationActivity : WhiteBaseActivity() {
    companion object {
        private const val KEY_PRODUCT =
            "ar.com.zalvafen.galnorix.view.dailyInternet.dailyInternetConfirmCancellationActivity.product"

        public fun newIntent(
            context: Context,
            product: String,
        ): Intent {
            return Intent(context, DailyInternetConfirmCancellationActivity::class.java).apply {
                putExtra(KEY_PRODUCT, product)
            }
        }
    }

    override val viewModel: ConfirmCancellationViewModel by lazy {
        createViewModel()
    }

    private fun createViewModel(): ConfirmCancellationViewModel =
        ViewModelProvider(
            this,
            ViewModelFactory { createViewModelWithDeps() },
        )[ConfirmCancellationViewModel::class.java]

    /**
     * A new repository and use case are built inside the factory lambda, so they are created only
     * when the provider holds no view model yet.
     */
    private fun createViewModelWithDeps(): ConfirmCancellationViewModel {
        val cancellationRepository = CancellationRepository()
        return ConfirmCancellationViewModel(
            cancelDailyInternetUseCase = CancelDailyInternetUseCase(cancellationRepository),
            confirmTitle = ConfirmTitle(
                providerCaption = getString(R.string.daily_internet_confirm_cancellation_title),
            ),
        )
    }

    fun provideViewModel() = viewModel

    override fun onSessionSuccess(currentSession: SessionState) {
        val product = intent.getStringExtra(KEY_PRODUCT)

        // A missing product extra is treated like a bad session: the session error is shown and
        // nothing is loaded.
        if (currentSession.session !is LoggedInSession || product == null) {
            showSessionError()
            return
        }

        viewModel.load(
            dni = currentSession.session.getDni(),
            serviceProduct = product,
        )

        showWhiteContent(
            showToolbar = false,
            onBackClick = { finish() },
        ) {
            CancellationScreen(
                state = viewModel.getScreenState(),
                onCancelAction = { handleCancelRequest(it) },
                onActionEvent = ::onActionEvent,
            )
        }
    }

    /**
     * Maneja acciones de la pantalla de cancelación.
     * Handles actions from the cancellation screen.
     */
    private fun onActionEvent(action: CancellationAction) {
        // Done and Cancel finish this activity after navigating, while Error leaves it alive
        // beneath the error screen.
        when (action) {
            is CancellationAction.Retry -> {
                viewModel.trackUiInteraction(action.analyticsId)
                viewModel.retry()
            }

            is CancellationAction.Done -> {
                viewModel.trackUiInteraction(action.analyticsId)
                openHome()
                finish()
            }

            is CancellationAction.Cancel -> {
                // Cancel hands off to DailyInternetCancelActivity and finishes this screen, so
                // going back from there will not return here.
                startActivity(
                    DailyInternetCancelActivity.newIntent(context = this),
                )
                finish()
            }

            is CancellationAction.Error -> {
                // ErrorCause.CANCEL labels the failure, and the action's HTTP code, error code and
                // message are passed on for tracking on the error screen.
                startActivity(
                    DailyInternetActivationErrorActivity.newIntent(
                        context = this,
                        errorCause = ErrorCause.CANCEL,
                        httpCode = action.httpCode,
                        errorCode = action.errorCode,
                        errorCodeMessage = action.errorMessage,
                    ),
                )
            }
        }
    }
}
