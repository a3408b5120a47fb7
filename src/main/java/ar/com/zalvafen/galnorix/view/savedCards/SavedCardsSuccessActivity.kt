/*
 * Shows the confirmation that a card was saved. onSessionBlocked reads the card from the starting
 * intent, gives it to the view model and renders the success content, or shows the generic error
 * when the card is missing. Back tracks a close and replaces this screen with the saved cards
 * list.
 */
package ar.com.zalvafen.galnorix.view.savedCards

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import messages.SuccessMessage
import app.res.StringResourceIds
import app.savedcards.CreditCardFormViewModel
import savedcards.screens.SuccessContent
import session.UserSession

class SavedCardsSuccessActivity : WhiteBaseActivity() {
    /**
     * Built directly on first access, not through a ViewModelProvider, so each activity instance
     * gets its own view model.
     */
    override val viewModel: CreditCardFormViewModel by lazy {
        createViewModel()
    }

    companion object {

        val creditCardExtra = "${SavedCardsSuccessActivity::class.qualifiedName}.creditCard"

        fun createIntent(context: Context, creditCard: CreditCard): Intent {
            val intent = Intent(context, SavedCardsSuccessActivity::class.java)
            intent.putExtra(creditCardExtra, creditCard)
            return intent
        }
    }

    private fun createViewModel() : CreditCardFormViewModel {
        val message = SuccessMessage(getString(StringResourceIds.savedCardsSuccessText))
        return CreditCardFormViewModel(message)
    }

    private fun showContent() {
        startBaseScreen(
            showBackButton = true,
            showTopBar = false,
            onBackClick = {
                navigateToCards()
            },
            content = {
                renderContent()
            }
        )
    }

    private fun navigateToCards() {
        viewModel.trackUiInteraction(getString(StringResourceIds.closeInteractionLabel))
        val intent = Intent(this, SavedCardsActivity::class.java)
        startActivity(intent)
        finish()
    }

    @Composable
    private fun renderContent() {
        SuccessContent()
        viewModel.trackScreen()
        viewModel.onSuccessScreenShown()
    }

    override fun onSessionBlocked(currentSession: UserSession) {

        // Uses the untyped overload on every API level; a missing extra gives null.
        val creditCard = intent.getParcelableExtra<CreditCard>(creditCardExtra)
        if(creditCard != null) {
            // Set before showContent, so the card is already in the view model when the content
            // first renders.
            viewModel.updateCreditCard(creditCard)
            showContent()
        } else {
            loadGenericError()
        }
    }
}
