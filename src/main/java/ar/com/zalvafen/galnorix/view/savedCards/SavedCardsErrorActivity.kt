/*
 * Shows the error screen for a failed saved-card operation, driven by the code, message and
 * business-error flag that newIntent packs into the launch intent. On session success those extras
 * go to the lazily created view model, and showError renders SavedCardsErrorScreen from its
 * uiState. If no error code is present, the invalid-session screen is shown instead. User actions
 * come back as SavedCardsErrorNavigation values, and handleNavigation either returns to the saved
 * cards list, reloads with a message, or opens or closes a dialog through the view model.
 */
package ar.com.zalvafen.galnorix.view.savedCards

import android.app.Activity
import android.content.Intent
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import config.ErrorConfig
import resources.AppStrings
import session.SessionState
import ui.SavedCardsErrorNavigation
import ui.SavedCardsErrorScreen
import viewmodel.SavedCardsErrorViewModel

class SavedCardsErrorActivity : WhiteBaseActivity() {

    /**
     * Created on first access; the description joins two string resources with a single space
     * between them.
     */
    private val presenter: Lazy<SavedCardsErrorViewModel> =
        lazy {
            SavedCardsErrorViewModel(
                ErrorConfig(
                    title = getString(AppStrings.savedCardsErrorTitle),
                    description = "${getString(AppStrings.savedCardsErrorDescriptionStart)} ${getString(AppStrings.savedCardsErrorDescriptionEnd)}"
                )
            )
        }

    /**
     * The base class reaches this same lazy instance through viewModel.
     */
    override val viewModel: SavedCardsErrorViewModel
        get() = presenter.value

    companion object {
        /**
         * Create start intent.
         */
        fun newIntent(
            context: Activity,
            errorCode: String,
            errorMessage: String?,
            isBusinessError: Boolean
        ) =
            Intent(context, SavedCardsErrorActivity::class.java).apply {
                // The code travels as a String; onSessionSuccess treats its absence as an invalid
                // session.
                putExtra(
                    EXTRA_ERROR_CODE, errorCode
                )
                // The message may be null, and it is read back as a nullable string.
                putExtra(
                    EXTRA_ERROR_MESSAGE,
                    errorMessage
                )
                putExtra(
                    EXTRA_IS_BUSINESS_ERROR,
                    isBusinessError
                )
            }
    }

    /**
     * Handle navigation.
     */
    fun handleNavigation(navigation: SavedCardsErrorNavigation) {
        when (navigation) {
            is SavedCardsErrorNavigation.GoToSavedCards -> {
                // CLEAR_TOP with SINGLE_TOP brings back an existing SavedCardsActivity in the
                // task, removing the activities above it and reusing that instance rather than
                // creating a new one.
                Intent(this, SavedCardsActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                }.also {
                    startActivity(it)
                    // Finishing here keeps this error screen off the back stack.
                    finish()
                }
            }

            is SavedCardsErrorNavigation.Reload -> {
                // The message is set before reload() so it is already in place when the reload
                // runs.
                viewModel.setMessage(getString(navigation.messageRes))

                reload()
            }

            is SavedCardsErrorNavigation.ShowDialog -> {
                viewModel.showDialog(
                    title = getString(navigation.titleRes),
                    description = getString(navigation.descriptionRes)
                )
            }

            is SavedCardsErrorNavigation.CloseDialog -> {
                viewModel.closeDialog()
            }
        }
    }

    // region Session management

    override fun onSessionSuccess(currentSession: SessionState) {
        // The boolean flag defaults to false when the extra is absent.
        val errorCode = intent.getStringExtra(EXTRA_ERROR_CODE)
        val errorMessage = intent.getStringExtra(EXTRA_ERROR_MESSAGE)
        val isBusinessError = intent.getBooleanExtra(
            EXTRA_IS_BUSINESS_ERROR,
            false
        )

        if (errorCode != null) {
            viewModel.setError(
                errorCode = errorCode,
                errorMessage = errorMessage,
                isBusinessError = isBusinessError
            )

            // The toolbar is hidden, and the error button leads back to the saved cards list just
            // like the GoToSavedCards navigation.
            showError(
                showToolbar = false,
                onErrorButtonClick = {
                    handleNavigation(
                        navigation = SavedCardsErrorNavigation.GoToSavedCards
                    )
                }
            ) {
                // Navigation events raised by the screen are routed back into handleNavigation.
                SavedCardsErrorScreen(
                    state = viewModel.uiState
                ) { handleNavigation(it) }
            }
        } else showInvalidSession()
    }

    // endregion
}

/**
 * Each key is used both by newIntent to write and by onSessionSuccess to read.
 */
private const val EXTRA_ERROR_CODE = "ar.com.zalvafen.galnorix.view.savedCards.SavedCardsErrorActivity.error_code"
private const val EXTRA_ERROR_MESSAGE =
    "ar.com.zalvafen.galnorix.view.savedCards.SavedCardsErrorActivity.error_message"
private const val EXTRA_IS_BUSINESS_ERROR =
    "ar.com.zalvafen.galnorix.view.savedCards.SavedCardsErrorActivity.is_business_error"
