/*
 * Parcelable card details for automatic payment; brand and number are required, while card id,
 * security code and expiration date default to null.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.CardBrand
import kotlinx.parcelize.Parcelize

@Parcelize
data class AutoPayCreditCardData(
    val cardId: String? = null,
    val cardBrand: CardBrand,
    val number: String,
    val securityCode: String? = null,
    val expirationDate: String? = null,
) : Parcelable
