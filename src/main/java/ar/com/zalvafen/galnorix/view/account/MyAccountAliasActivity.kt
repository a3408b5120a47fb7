package ar.com.zalvafen.galnorix.view.account

import accountmodel.AliasModel
import account.details.AliasAction
import accountui.MyAccountAliasInputBody
import app.account.viewmodel.AliasEditViewModel
import aliasrepository.AliasRepository
import aliasservice.AliasService
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.R
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.validation.InputPatterns
import kotlinx.coroutines.launch
import app.model.InputError
import session.UserSession
import viewmodel.BaseViewModelFactory

/**
 * Edits the service alias and returns the new value to the caller through KEY_NEW_ALIAS.
 */
class MyAccountAliasActivity : LightBaseActivity<AliasEditViewModel>() {
    override val viewModel: AliasEditViewModel by lazy { createViewModel(this) }

    override fun onSessionSuccess(currentSession: UserSession) {
        // postLogin must be set before updateAliasInput, because the initial value is read from
        // it.
        viewModel.postLogin = currentSession.postLogin
        // Any pattern is accepted, and the field is prefilled with the line's mobile number.
        viewModel.updateAliasInput(
            updatedTitle = getString(R.string.txt_ingresar_alias),
            updatedPattern = InputPatterns.getAnyPattern(),
            updatedValue = viewModel.postLogin.getMsisdn().getMobileNumber(),
            updatedHelpText = getString(R.string.txt_ingresar_alias_ejemplo),
        )

        showBaseScreen(
            currentSession = currentSession,
        ) {
            AliasContent()
        }
    }

    @Composable
    private fun AliasContent() {
        val uiState = viewModel.state
        val postLogin = viewModel.postLogin

        MyAccountAliasInputBody(
            uiState = uiState,
            postLogin = postLogin,
            onAliasAction = {
                onEditAliasActions(it)
            },
            onUiEvent = { uiEvent ->
                handleBannerAction(uiEvent)
            },
        )
    }

    fun onEditAliasActions(action: AliasAction) {
        when (action) {
            is AliasAction.CancelButtonClick -> {
                viewModel.trackUiInteraction(action.buttonName)
                finish()
            }

            is AliasAction.SaveAliasButtonClick -> {
                viewModel.trackUiInteraction(action.buttonName)
                viewModel.saveUserAlias()
            }

            is AliasAction.OnEditAliasClick -> {
                // The change is applied to the in-memory session and the view model before it is
                // saved.
                viewModel.postLogin.getMsisdn().changeMobileNumber(viewModel.state.aliasInput.text)
                viewModel.updateAlias(viewModel.state.aliasInput.text)
                viewModel.setLoading()
                // setResult runs only after setSession completes, so the caller never gets an
                // alias that has not been stored.
                lifecycleScope.launch {
                    getCommonsComponent()
                        .getSessionManager().setSession(viewModel.postLogin)
                    val intent = Intent()
                    intent.putExtra(KEY_NEW_ALIAS, viewModel.state.aliasInput.text)
                    setResult(
                        Activity.RESULT_OK,
                        intent,
                    )
                }
                // The loading message and modal reset run at once, without waiting for the
                // coroutine above.
                viewModel.showLoading(getString(R.string.txt_loading_data))
                viewModel.state.modalState = null
            }

            is AliasAction.TextInputChange -> {
                viewModel.updateInputText(action.textInput)
            }

            is AliasAction.ShowAliasError -> {
                viewModel.showInputError(
                    InputError(
                        showError = true,
                        errorMessage = getString(action.message),
                    ),
                )
            }

            is AliasAction.SuccessMyAccountAlias -> {
                viewModel.showLoading(getString(R.string.service_alias_updated_toast))
                viewModel.state.modalState = null
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MyAccountAliasActivity::class.java)
        }

        /**
         * The provider keeps one view model across configuration changes, so the factory runs only
         * once.
         */
        private fun createViewModel(activity: MyAccountAliasActivity) =
            ViewModelProvider(
                activity,
                BaseViewModelFactory {
                    createAliasViewModel(activity)
                },
            )[AliasEditViewModel::class.java]

        private fun createAliasViewModel(context: MyAccountAliasActivity): AliasEditViewModel =
            AliasEditViewModel(
                model = AliasModel(context.getString(R.string.txt_editar_alias)),
                coordinator = AliasRepository(AliasService()),
            )

        /**
         * Internal so MyAccountActivity can read the result extra.
         */
        internal const val KEY_NEW_ALIAS = "ar.com.zalvafen.galnorix.view.account.MyAccountAliasActivity.newAlias"
    }
}
