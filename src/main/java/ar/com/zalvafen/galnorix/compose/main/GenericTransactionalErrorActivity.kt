/*
 * Shows a transactional error screen from one of two parcelable error models carried in the
 * launching intent, or default error content when neither is present. onSessionSuccess reads the
 * generic model first and looks for the web view model only if the generic one is absent. The
 * model it finds goes to the view model through setError and is drawn with ErrorContent. When the
 * model's errorModel is a ServiceErrorState, drawing goes through checkErrorResponse instead. The
 * refresh callbacks report the text that the format helpers build from the model.
 */
package ar.com.zalvafen.galnorix.compose.main

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.AppStrings
import common.ServiceErrorState
import session.SessionState
import j7.ErrorUiState
import jb.ErrorContent
import kb.ErrorViewModel
import wa.GenericTransactionalErrorModel
import wa.GenericTransactionalWebViewErrorModel
import ya.BackIconButton

class GenericTransactionalErrorActivity : WhiteBaseActivity() {

    /**
     * Lazy so that getString runs on first use rather than while the activity is being
     * constructed, when its resources are not yet usable.
     */
    private val errorViewModel: ErrorViewModel by lazy {
        ErrorViewModel(ErrorUiState(getString(AppStrings.va)))
    }

    override val viewModel: ErrorViewModel
        get() = errorViewModel

    override fun onSessionSuccess(currentSession: SessionState) {
        renderBaseScreen(showToolbar = false) {
            // container is non-null whenever a model was found: the first run block ends in a
            // Unit-returning branch, and the elvis block yields webViewModel?.run, which is null
            // only when the web view model is missing too.
            val container = intent.let { intent ->
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(GENERIC_ERROR_MODEL_KEY, GenericTransactionalErrorModel::class.java)
                } else {
                    // At or below TIRAMISU the untyped overload is used, and the safe cast turns a
                    // value of another type into null.
                    intent.getParcelableExtra<GenericTransactionalErrorModel>(GENERIC_ERROR_MODEL_KEY).run {
                        this as? GenericTransactionalErrorModel
                    }
                }
            }?.run {
                // In this model errorTitle is a string resource id, so it is resolved to text
                // before storing; the web view branch passes its title unchanged.
                viewModel.setError(
                    errorTitle = getString(errorTitle),
                    errorValue = errorValue,
                    errorContactPhone = errorContactPhone,
                    errorModel = errorModel
                )
                if (errorModel is ServiceErrorState) {
                    // For a ServiceErrorState, checkErrorResponse is given two contents: the
                    // normal error screen, or a back button that goes home.
                    checkErrorResponse(errorModel,
                        onServiceError = {
                            ShowGenericTransactionalError(genericErrorModel = this)

                        }, onMajorError = {
                            BackIconButton { openHome() }
                        })
                } else {
                    ShowGenericTransactionalError(genericErrorModel = this)
                }
            } ?: run {
                val webViewModel = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(GENERIC_WEB_VIEW_ERROR_MODEL_KEY, GenericTransactionalWebViewErrorModel::class.java)
                } else {
                    intent.getParcelableExtra<GenericTransactionalWebViewErrorModel>(
                        GENERIC_WEB_VIEW_ERROR_MODEL_KEY
                    ).run {
                        this as? GenericTransactionalWebViewErrorModel
                    }
                }
                webViewModel?.run {
                    viewModel.setError(errorTitle, errorValue, errorContactPhone, errorModel)
                    if (errorModel is ServiceErrorState) {
                        checkErrorResponse(errorModel,
                            onServiceError = {
                                ShowGenericWebViewTransactionalError(webViewErrorModel = webViewModel)

                            }, onMajorError = {
                                BackIconButton { openHome() }
                            })
                    } else {
                        ShowGenericWebViewTransactionalError(webViewErrorModel = webViewModel)
                    }
                }
            }
            if (container == null) {
                // Neither error model was passed: show the default error content
                ErrorContent(onRefresh = {
                    viewModel.trackScreen()
                    viewModel.reportError()
                })
            }
        }
    }

    @Composable
    private fun ShowGenericTransactionalError(genericErrorModel: GenericTransactionalErrorModel) {
        // Subtitle fills errorValue and description fills errorContactPhone; the refresh button is
        // enabled only when showSubtitle is true.
        ErrorContent(
            errorTitle = stringResource(genericErrorModel.errorTitle),
            errorValue = stringResource(genericErrorModel.errorSubtitle),
            errorContactPhone = stringResource(genericErrorModel.errorDescription),
            refreshButtonEnabled = genericErrorModel.showSubtitle,
            onRefresh = {
                viewModel.reportError(genericErrorModel.formatGenericError())
            }
        )
    }

    @Composable
    private fun ShowGenericWebViewTransactionalError(webViewErrorModel: GenericTransactionalWebViewErrorModel) {
        // The middle line is always the fixed AppStrings.ua text and refresh is disabled, whatever
        // showSubtitle holds.
        ErrorContent(
            errorTitle = webViewErrorModel.errorTitle,
            errorValue = stringResource(id = AppStrings.ua),
            errorContactPhone = webViewErrorModel.errorDescription,
            refreshButtonEnabled = false,
            onRefresh = {
                viewModel.reportError(webViewErrorModel.formatWebViewError())
            }
        )
    }

    /**
     * Joins the resolved strings with single spaces: with title "A", subtitle "B" and description
     * "C" it gives "A B C" when showSubtitle is true and "A C" otherwise.
     */
    private fun GenericTransactionalErrorModel.formatGenericError() =
        if (showSubtitle) String.format("%1\$s %2\$s %3\$s", getString(errorTitle), getString(errorSubtitle), getString(errorDescription))
        else String.format("%1\$s %2\$s", getString(errorTitle), getString(errorDescription))
    /**
     * Same layout, but title and description are already text, so only the subtitle is resolved
     * from resources.
     */
    private fun GenericTransactionalWebViewErrorModel.formatWebViewError() =
        if (showSubtitle) String.format("%1\$s %2\$s %3\$s", errorTitle, getString(errorSubtitle), errorDescription)
        else String.format("%1\$s %2\$s", errorTitle, errorDescription)

    companion object IntentFactory {
        private const val GENERIC_ERROR_MODEL_KEY = "ar.com.zalvafen.galnorix.main.GenericTransactionalError.errorSubtitle"
        private const val GENERIC_WEB_VIEW_ERROR_MODEL_KEY = "ar.com.zalvafen.galnorix.main.GenericTransactionalWebViewErrorModel.webViewError"

        fun createIntent(context: Context,
                     genericTransactionalErrorModel: GenericTransactionalErrorModel? = null,
                     webViewErrorModel: GenericTransactionalWebViewErrorModel? = null): Intent =
            Intent(context, GenericTransactionalErrorActivity::class.java).apply {
                // Both extras are written even when null; the reader treats a null model as
                // absent, and if both are set the generic model is used.
                putExtra(GENERIC_ERROR_MODEL_KEY, genericTransactionalErrorModel)
                putExtra(GENERIC_WEB_VIEW_ERROR_MODEL_KEY,webViewErrorModel)
            }
    }
}
