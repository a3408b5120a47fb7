/*
 * Carries, as one immutable value, what the card payment form with a currency choice shows: the
 * three card inputs, the detected brand, visibility and enabling flags, the amount to pay, an
 * optional exchange rate and the currency radio options.
 */
package app.payment.cardform

import app.model.InputModel
import ar.com.zalvafen.galnorix.api.model.PaymentCurrency
import ar.com.zalvafen.galnorix.view.model.CreditCardBrand
import com.zendalix.mobile.commons.api.model.Money
import options.CurrencyOption
import java.math.BigDecimal

/**
 * Every property has a default, so the no-argument constructor yields a starting state with
 * default input models, no brand, every flag false, a zero amount, no exchange rate and no
 * options; as a data class, later states come from copy().
 */
data class CardWithCurrencySelectorUiState(
    val cardNumberInputModel: InputModel = InputModel(),
    val cardDateInputModel: InputModel = InputModel(),
    val cardSecurityCodeInputModel: InputModel = InputModel(),
    val cardBrand: CreditCardBrand? = null,
    val hideSecurityCodeField: Boolean = false,
    val areDebitCardsProhibited: Boolean = false,
    val isCreditCardAlmostExpiring: Boolean = false,
    val isButtonEnabled: Boolean = false,
    val hideEncryptedPaymentAdvice: Boolean = false,
    val amountToPay: Money = Money(BigDecimal.ZERO, String(), String(), String()),
    val dollarAccepted: Boolean = false,
    val exchangeRate: String? = null,
    val loaderWithDollarToPay: Boolean = false,
    val optionRadioButtonList: List<CurrencyOption<PaymentCurrency>> = emptyList()
)
