/*
 * Immutable state of a money input field. Everything is optional, and minValue defaults to zero.
 */
package app.model.money

import app.model.InputError
import app.model.MessageStyle
import java.math.BigDecimal

data class MoneyInputModel(
    val moneyValue: BigDecimal? = null,
    val label: String? = null,
    val placeHolder: String? = null,
    val underlineTextInfo: String? = null,
    val inputError: InputError? = null,
    val styleMessage: MessageStyle? = null,
    val minValue: BigDecimal = BigDecimal(0)
)
