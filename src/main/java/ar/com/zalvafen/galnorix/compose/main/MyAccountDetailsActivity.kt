/*
 * Shows details of the session's current service and opens the cancellation screen from its detail
 * actions. Once the session is ready, the view model gets the service kind as its JSON property
 * plus the service id, loads, and DetailsSection renders its uiState.
 */
package ar.com.zalvafen.galnorix.compose.main

import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.view.account.CancelServiceActivity

import accountconfigs.DetailsConfig

import accountdata.AccountRepository

import accountui.DetailsSection

import accountusecases.AccountUseCase

import accountviewmodels.DetailsViewModel

import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory

import resources.AppStrings

import servicedata.ServiceRepository

import serviceusecases.ServiceUseCase

import session.SessionState

class MyAccountDetailsActivity : LightBaseActivity() {
    override val viewModel: DetailsViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                val errorMessage = getString(AppStrings.detailsConfigText)
                DetailsViewModel(
                    DetailsConfig(errorMessage),
                    AccountUseCase(AccountRepository()),
                    ServiceUseCase(ServiceRepository()),
                )
            },
        )[DetailsViewModel::class.java]
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        // setService comes before load, so load runs with the kind and id already set.
        viewModel.setService(currentSession.service().kind().getJsonProperty(), currentSession.service().id())
        viewModel.load()
        setScreenContent(session = currentSession) {
            DetailsSection(
                state = viewModel.uiState(),
                onLiveChatError = { handleUiEvent(it) },
                onDetailAction = { element ->
                    startActivity(Intent(this, CancelServiceActivity::class.java))
                    viewModel.registerAction(element)
                },
            )
        }
    }
}
