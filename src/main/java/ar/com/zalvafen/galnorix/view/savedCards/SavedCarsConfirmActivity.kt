/*
 * Asks the user to confirm saving a card and routes on the answer. onSessionBlocked reads the card
 * from the starting intent, then sets up the view model with the card and the session's service id
 * and type. Only after that does it build the screen. The screen shows the formatted card details
 * and the view model's state, and it sends its actions to handleEvent. Cancel finishes, confirm
 * asks the view model to post the card, an error opens the error screen, and any other action
 * opens the success screen. System back goes to the cards list.
 */
package ar.com.zalvafen.galnorix.view.savedCards

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.card.CardTextFormatter
import analytics2.AnalyticsTracker
import app.offline.ScreenAction
import savedcards.SavedCardsRepositoryImpl
import app.res.StringResourceIds
import app.savedcards.SavedCardsConfirmViewModel
import savedcards.screens.RemoveCardAction
import savedcards.screens.SavedCardsConfirmScreen
import app.savedcards3.SavedCardsService
import session.UserSession

class SavedCarsConfirmActivity : LightBaseActivity(){

    /**
     * Overrides the base class's view model, so the base class and this screen share one instance.
     */
    override val viewModel: SavedCardsConfirmViewModel by lazy {
        createViewModel()
    }

    companion object {

        val creditCardExtra = "${SavedCarsConfirmActivity::class.qualifiedName}.creditCard"

        fun createIntent(context: Context, creditCard: CreditCard): Intent {
            val intent = Intent(context, SavedCarsConfirmActivity::class.java)
            intent.putExtra(creditCardExtra, creditCard)
            return intent
        }
    }

    @Composable
    private fun renderContent() {
        // Reads viewModel.creditCard, so setup must have run before this composable is first
        // drawn.
        val cardDetails = CardTextFormatter.formatCardDetails(this@SavedCarsConfirmActivity, viewModel.creditCard)
        val uiState = viewModel.getUiState()

        // Screen actions are split two ways: base-class actions go through handleAction, and card
        // actions go through handleEvent.
        SavedCardsConfirmScreen(
            list = cardDetails,
            confirmAddedCardResponse = uiState,
            lightBaseActions = { action: ScreenAction -> handleAction(action) },
            actions = { action: RemoveCardAction -> handleEvent(action)  }
        )

        viewModel.trackScreen(screenName = getString(StringResourceIds.savedCardsConfirmScreenName))
    }

    private fun handleAction(action: ScreenAction) {
        handleLightBaseActions(action)
    }

    private fun createViewModel(): SavedCardsConfirmViewModel {
        val repository = SavedCardsRepositoryImpl(SavedCardsService())
        val message = AnalyticsTracker(getString(StringResourceIds.savedCardsConfirmText))
        return SavedCardsConfirmViewModel(repository, message)
    }

    private fun showContent() {
        // The callback is tied to this activity's lifecycle and enabled from the start, so system
        // back opens the cards list instead of only finishing.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToCards()
            }
        })
        startBaseScreenContent(
            content = {
                renderContent()
            }
        )
    }

    private fun navigateToCards() {
        val intent = Intent(this, SavedCardsActivity::class.java)
        // This screen is finished, so it does not stay on the stack beneath the cards list.
        startActivity(intent)
        finish()
    }

    override fun onSessionBlocked(currentSession: UserSession) {

        // The typed overload runs only above TIRAMISU; API 33 and below take the deprecated call,
        // where as? gives null for a value of another type.
        val creditCard: CreditCard? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(creditCardExtra, CreditCard::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(creditCardExtra) as? CreditCard
        }

        creditCard?.let {
            viewModel.setup(
                currentSession.serviceInfo.serviceId,
                currentSession.serviceInfo.type.jsonProperty,
                it
            )
            showContent()
        } ?: showGenericError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        secureWindow()
    }

    fun handleEvent(action: RemoveCardAction) {
        when (action) {
            RemoveCardAction.OnCancelButtonAction -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.cancelInteractionLabel))
                finish()
            }
            RemoveCardAction.OnConfirmButtonAction -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.confirmInteractionLabel))
                // Tracks the tap first, then hands the request to the view model; this branch
                // leaves the screen open.
                viewModel.postAddedCard()
            }
            is RemoveCardAction.OnErrorPayment -> {
                // Forwards both the code and the message from the action, then finishes so back
                // does not return here.
                val intent = SavedCardsAddedErrorActivity.createIntent(this, action.code, action.errorMessage)
                startActivity(intent)
                finish()
            }
            else -> {
                val intent = SavedCardsSuccessActivity.createIntent(this,viewModel.creditCard)
                startActivity(intent)
                finish()
            }
        }
    }
}
