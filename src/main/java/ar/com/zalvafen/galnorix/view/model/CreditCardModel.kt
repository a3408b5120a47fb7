/*
 * Holds one card's entry fields as mutable properties; only id is optional, and it defaults to
 * null when omitted.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.CardBrand

data class CreditCardModel (
    var number:             String,
    var ccv:                String,
    var brand:              CardBrand,
    var expirationDate:     String,
    var nameOnCard:         String,
    var saveInfo:           Boolean,
    var id:                 String? = null
)
