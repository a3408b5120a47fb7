/*
 * Lists four card options as constants, with no fields or behaviour.
 */
package cardoptions

enum class CardOption {
    WITHOUT_CARDS,
    SAVE_CARD_ONLY,
    AUTODEBIT_CARD_ONLY,
    ALL_CARDS;
}
