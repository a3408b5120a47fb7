/*
 * Lets the user edit the service alias and hands the new value back to the caller as an activity
 * result. On session success the view model receives the post-login data and an input prefilled
 * with the current service id, and the composable screen then renders from viewModel.state. Screen
 * actions return through onEditAliasActions: save asks the view model to persist the alias, and
 * the success action stores the session and sets RESULT_OK with KEY_NEW_ALIAS, which
 * MyAccountActivity reads. Cancel finishes without calling setResult, so the caller gets
 * RESULT_CANCELED and keeps the old alias.
 */
package ar.com.zalvafen.galnorix.view.account

import analytics2.AnalyticsTracker as AliasModel
import account.details.AliasAction
import account.details.MyAccountAliasScreen as MyAccountAliasInputBody
import app.account.viewmodel.AliasEditViewModel
import account.alias.AccountAliasService as AliasRepository
import app.account.AccountService as AliasService
import com.zendalix.mobile.commons.CommonsApplication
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

class MyAccountAliasActivity : LightBaseActivity() {
    override val viewModel: AliasEditViewModel by lazy { createViewModel(this) }

    override fun onSessionSuccess(currentSession: UserSession) {
        // postLogin has to be set first, because the input below reads the current service id from
        // it and AliasContent reads it too.
        viewModel.postLogin = currentSession.postLogin
        viewModel.updateAliasInput(
            name = getString(R.string.txt_ingresar_alias),
            regex = InputPatterns.anyPattern,
            inputText = viewModel.postLogin.currentService.serviceId,
            underLineInfoText = getString(R.string.txt_ingresar_alias_ejemplo),
        )

        showBaseScreen(
            session = currentSession,
        ) {
            AliasContent()
        }
    }

    @Composable
    private fun AliasContent() {
        // The screen reads the state from the view model on each composition, so updates to the
        // input or error state show up on the next recomposition.
        val uiState = viewModel.state
        val postLogin = viewModel.postLogin

        MyAccountAliasInputBody(
            myAccountAliasUIModel = uiState,
            postLogin = postLogin,
            editAliasScreenActions = {
                onEditAliasActions(it)
            },
            lightBaseActions = { uiEvent ->
                handleLightBaseActions(uiEvent)
            },
        )
    }

    fun onEditAliasActions(action: AliasAction) {
        when (action) {
            is AliasAction.CancelButtonClick -> {
                viewModel.trackUiInteraction(action.buttonName)
                // No result is set before finishing, so the caller's launcher sees a cancelled
                // result.
                finish()
            }

            is AliasAction.SaveAliasButtonClick -> {
                viewModel.trackUiInteraction(action.buttonName)
                viewModel.saveUserAlias()
            }

            is AliasAction.SuccessMyAccountAlias -> {
                // The saved alias is applied to the view model, and the session is stored again.
                viewModel.updateAlias(viewModel.state.inputModel.textValue)
                // setResult runs only after setSession returns, so the caller sees RESULT_OK only
                // once the updated session has been stored.
                lifecycleScope.launch {
                    CommonsApplication.sessionModule.sessionManager.setSession(viewModel.postLogin)
                    val intent = Intent()
                    // The value is read from the input state when the coroutine runs, and it
                    // matches the text already passed to updateAlias.
                    intent.putExtra(KEY_NEW_ALIAS, viewModel.state.inputModel.textValue)
                    setResult(
                        Activity.RESULT_OK,
                        intent,
                    )
                }
                // The confirmation runs at once, without waiting for the coroutine above.
                viewModel.showSnackBar(getString(R.string.service_alias_updated_toast))
            }

            is AliasAction.ErrorMyAccountAlias -> showGenericError()

            is AliasAction.TextInputChange -> {
                // Each keystroke replaces the input text held in the view model state.
                viewModel.updateInputText(action.textInput)
            }

            is AliasAction.ShowAliasError -> {
                // The action carries a string resource id, and it is resolved here into the
                // message text shown under the input.
                viewModel.showInputError(
                    InputError(
                        isError = true,
                        errorMessage = getString(action.message),
                    ),
                )
            }

        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MyAccountAliasActivity::class.java)
        }

        private fun createViewModel(activity: MyAccountAliasActivity) =
            ViewModelProvider(
                activity,
                BaseViewModelFactory {
                    createAliasViewModel(activity)
                },
            )[AliasEditViewModel::class.java]

        /**
         * The tracker gets the edit-alias title, and the alias service wraps a new AccountService
         * for each view model the factory creates.
         */
        private fun createAliasViewModel(context: MyAccountAliasActivity): AliasEditViewModel =
            AliasEditViewModel(
                editAliasInteractor = AliasModel(context.getString(R.string.txt_editar_alias)),
                model = AliasRepository(AliasService()),
            )

        /**
         * This is internal so that MyAccountActivity, in the same module, can read the returned
         * alias from the result extras.
         */
        internal const val KEY_NEW_ALIAS = "ar.com.zalvafen.galnorix.view.account.MyAccountAliasActivity.newAlias"
    }
}
