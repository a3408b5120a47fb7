/*
 * Lets the user edit the alias of the session's current service. When the session is ready, the
 * view model gets the account and an alias input built from a label, the AliasRules pattern, two
 * numeric bounds and the stored alias, and AliasSection renders the form. Form outcomes come back
 * through handleAliasState, which closes the screen, shows an error or resets the view model.
 */
package ar.com.zalvafen.galnorix.compose.main

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import accountconfigs.AliasConfig

import accountdata.AccountRepository

import accountui.AliasSection

import accountusecases.AccountUseCase

import accountviewmodels.AliasViewModel

import errors.buildErrorState

import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory

import helpers.AliasRules

import kotlinx.coroutines.launch

import resources.AppStrings

import session.SessionState

import uievents.AliasState

class MyAccountAliasActivity : LightBaseActivity() {
    /**
     * Built lazily. The provider hands back the activity's existing AliasViewModel when one
     * exists, so the factory lambda and its resource lookup run only when a new instance is
     * needed.
     */
    override val viewModel: AliasViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                val errorMessage = getString(AppStrings.aliasConfigText)
                AliasViewModel(AliasConfig(errorMessage), AccountUseCase(AccountRepository()))
            },
        )[AliasViewModel::class.java]
    }

    /**
     * The account and alias input are set before setScreenContent, whose content reads formState()
     * and currentService().
     */
    override fun onSessionSuccess(currentSession: SessionState) {
        viewModel.setAccount(currentSession.account())
        viewModel.setupAliasInput(
            getString(AppStrings.aliasInputLabel),
            AliasRules.pattern(),
            3,
            25,
            viewModel.currentService().info().alias(),
        )
        setScreenContent(session = currentSession) {
            AliasSection(
                state = viewModel.formState(),
                subscriberName = viewModel.currentService(),
                onAliasStateChanged = { handleAliasState(it) },
                onLiveChatError = { handleUiEvent(it) },
            )
        }
    }

    private fun handleAliasState(state: AliasState) {
        when (state) {
            is AliasState.Saved -> {
                viewModel.registerAction(state.action())
                // Closes without calling setResult, so a caller waiting for a result gets the
                // default cancelled code.
                finish()
            }
            is AliasState.Failed -> {
                viewModel.registerAction(state.action())
                val options =
                    buildErrorState(
                        context = this,
                        error = state.form(),
                        customErrorMessage = getString(AppStrings.aliasErrorText),
                    )
                // buildErrorState decides from the failed form whether anything should be shown.
                // If not, any earlier error is cleared rather than left on screen.
                if (options.shouldShow()) {
                    viewModel.showError(options)
                } else {
                    viewModel.clearError()
                }
            }
            is AliasState.Edit -> {
                // The form value is copied onto the service first because save below persists
                // currentService(), not the form.
                viewModel.currentService().info().setAlias(viewModel.formState().aliasField().value())
                // Persists the edited service and returns the new alias to the caller.
                lifecycleScope.launch {
                    dependencies().serviceStore().save(viewModel.currentService())
                    setResult(
                        Activity.RESULT_OK,
                        Intent().apply {
                            putExtra(
                                "ar.com.zalvafen.galnorix.compose.main.MyAccountAliasActivity.newAlias",
                                viewModel.formState().aliasField().value(),
                            )
                        },
                    )
                    // Runs only after save returns and the result intent is set.
                    finish()
                }
            }
            is AliasState.Reset -> {
                viewModel.reset(state.value())
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MyAccountAliasActivity::class.java)
    }
}
