/*
 * Lists the reasons a card is rejected, each mapped to a string resource id for its message to the
 * user.
 */
package app.creditcard

import app.res.StringResourceIds

enum class DebitError(val errorMessage: Int) {
    DEBIT_IS_NOT_ALLOWED(StringResourceIds.debit_not_allowed),
    IS_NOT_THE_ALLOWED_CARD_BRAND(StringResourceIds.card_brand_not_allowed),
    INVALID_CARD(StringResourceIds.invalid_card)
}
