/*
 * Shows the screen the user lands on when adding a saved card fails, and runs a retry loop from
 * it. The retry button starts the card entry screen for a result. When a card comes back, it is
 * marked to be saved, handed to the confirm screen, and this screen finishes. onSessionBlocked
 * builds the error screen from the error code in the starting intent. The back action opens a
 * fresh home task that shows a survey.
 */
package ar.com.zalvafen.galnorix.view.savedCards

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import app.creditcard.PaymentFlowCase
import messages.ErrorMessage
import app.pririmex.PririmexWrapper
import app.res.StringResourceIds
import app.savedcards.LoadingViewModel
import savedcards.screens.SavedCardsErrorScreen
import session.UserSession
import app.viewmodel.BaseViewModelFactory2
import java.math.BigDecimal

class SavedCardsAddedErrorActivity : WhiteBaseActivity() {
    /**
     * Built on first access by createViewModel, which keeps it in a ViewModelProvider, so a
     * recreated activity gets the same instance back.
     */
    override val viewModel: LoadingViewModel by lazy {
        createViewModel()
    }
    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires; every result is passed to handleCardResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleCardResult(it)
        }

    private fun handleCardResult(result: ActivityResult) {
        // Only RESULT_FIRST_USER carrying a CreditCard extra moves on; any other result code, a
        // null data intent, or a missing or mistyped extra leaves this screen as it is.
        if (result.resultCode == Activity.RESULT_FIRST_USER) {
            result.data?.let { data ->
                val creditCard: CreditCard? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard", CreditCard::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard") as? CreditCard
                }
                creditCard?.let {
                    // Set before the hand-off, so the confirm screen receives the card with
                    // saveInfo already true.
                    it.saveInfo = true
                    openConfirmScreen(it)
                }
            }
        }
    }

    companion object {
        val errorCodeExtra = "${SavedCardsAddedErrorActivity::class.qualifiedName}.errorCode"
        private val errorMessageExtra = "${SavedCardsAddedErrorActivity::class.qualifiedName}.errorMessage"

        /**
         * Both values may be null; onSessionBlocked reads the code back with a default of 0.
         */
        fun createIntent(context: Context, errorCode: Int?, errorMessage: String?): Intent {
            val intent = Intent(context, SavedCardsAddedErrorActivity::class.java)
            intent.putExtra(errorCodeExtra, errorCode)
            intent.putExtra(errorMessageExtra, errorMessage)
            return intent
        }
    }

    private fun createViewModel(): LoadingViewModel =
        ViewModelProvider(
            this,
            BaseViewModelFactory2 {
                // The factory runs only when the provider holds no LoadingViewModel for this
                // activity yet.
                createErrorViewModel()
            }
        ).get(LoadingViewModel::class.java)

    private fun createErrorViewModel(): LoadingViewModel {
        val message = ErrorMessage(getString(StringResourceIds.savedCardsAddedErrorText))
        return LoadingViewModel(message)
    }

    private fun navigateToHome() {
        viewModel.trackUiInteraction(getString(StringResourceIds.closeInteractionLabel))
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so home
        // becomes the only screen and back cannot return here.
        startActivity(
            MainActivity.buildIntent(
                this,
                showCustomSurvey = true,
                customSurvey = PririmexWrapper(
                    screen = viewModel.baseAnalyticsInteractor.getScreenName(),
                    itemCategory = "nps_home_and_benefits"
                )
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    @Composable
    private fun renderContent(errorCode: Int) {
        SavedCardsErrorScreen(
            errorCode = errorCode,
            onClickButton = {
                openCardScreen()
            }
        )
        viewModel.trackScreen()
    }
    /**
     * Retry path: the card screen is started through resultLauncher, so handleCardResult sees
     * whatever it returns.
     */
    private fun openCardScreen() {
        viewModel.trackUiInteraction(getString(StringResourceIds.retryInteractionLabel))
        resultLauncher.launch(
            CardActivity.newIntent(
                this,
                PaymentFlowCase.PaymentCase(
                    headerTitle = getString(StringResourceIds.cardFlowIdentifier),
                    flow = "tarjetas guardadas",
                    // A card is only validated here, so a nominal amount is used.
                    valueToPay = BigDecimal(100),
                    creditCard = null
                )
            )
        )
    }
    private fun openConfirmScreen(creditCard: CreditCard) {
        startActivity(SavedCarsConfirmActivity.createIntent(this, creditCard))
        // Finished so that back from the confirm screen does not return to this error.
        finish()
    }
    override fun onSessionBlocked(currentSession: UserSession) {
        intent?.let {
            // An intent without the extra shows error code 0.
            showError(it.getIntExtra(errorCodeExtra,0))
        } ?: run {
            loadGenericError()
        }
    }

    fun showError(errorCode: Int) {
        startBaseScreen(
            showBackButton = true,
            showTopBar = false,
            onBackClick = {
                navigateToHome()
            },
            content = {
                renderContent(errorCode)
            }
        )
    }
}
