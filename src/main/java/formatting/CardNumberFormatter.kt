package formatting

import android.text.InputFilter
import app.creditcard.CreditCardBrands
import ar.com.zalvafen.galnorix.api.model.CardBrand

/** A card's security code as its brand takes it. */
object CardNumberFormatter {

    fun isValidCvv(brand: CardBrand, cvv: String): Boolean = CreditCardBrands.isCcvValid(brand, cvv)

    fun cvvInputFilter(brand: CardBrand): InputFilter = InputFilter.LengthFilter(CreditCardBrands.getMaxCcvLength(brand))
}
