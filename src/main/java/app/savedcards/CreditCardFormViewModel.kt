package app.savedcards

import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.CreditCard
import messages.SuccessMessage

class CreditCardFormViewModel(
        val interactor: SuccessMessage
) : AnalyticsTracker(interactor) {

    /**
     * Reading this before updateCreditCard has run throws UninitializedPropertyAccessException.
     */
    lateinit var creditCard: CreditCard

    fun updateCreditCard(creditcard: CreditCard) {
        this.creditCard = creditcard
    }

    /**
     * Does not read creditCard; submitting is left entirely to the interactor.
     */
    fun submit() {
        interactor.submit()
    }

    /** The success screen is on screen: the saved card is reported as a finished operation. */
    fun onSuccessScreenShown() {
        interactor.submit()
    }
}
