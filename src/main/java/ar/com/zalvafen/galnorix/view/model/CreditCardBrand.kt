/*
 * Describes a card brand: detection and validation regexes, a formatter list, a CCV length range,
 * and Int values for its name, icons and previews.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.CardBrand

data class CreditCardBrand(
    val brand: CardBrand,
    val detectionRegex: Regex,
    val validationRegex: Regex,
    val formatter: List<Int>,
    val ccvMinLength: Int,
    val ccvMaxLength: Int,
    val name: Int,
    val icon: Int,
    val previewFront: Int,
    val previewBack: Int,
    val expiredIcon: Int
)
