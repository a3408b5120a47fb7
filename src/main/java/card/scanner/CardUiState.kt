/*
 * Immutable state for the card fields: three input models, an optional brand and boolean flags,
 * all defaulted so CardUiState() needs no arguments.
 */
package card.scanner

import app.model.InputModel
import ar.com.zalvafen.galnorix.view.model.CreditCardBrand

/**
 * Changes are made with copy(), and equals compares every field.
 */
data class CardUiState(
    val cardNumberInputModel: InputModel = InputModel(),
    val cardDateInputModel: InputModel = InputModel(),
    val cardSecurityCodeInputModel: InputModel = InputModel(),
    val cardBrand: CreditCardBrand? = null,
    val hideSecurityCodeField: Boolean = false,
    val areDebitCardsProhibited: Boolean = false,
    val isCreditCardAlmostExpiring: Boolean = false,
    val isButtonEnabled: Boolean = false,
    val hideEncryptedPaymentAdvice: Boolean = false
)
