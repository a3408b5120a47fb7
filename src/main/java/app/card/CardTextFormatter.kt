package app.card

import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.SavedType
import android.content.Context
import app.creditcard.CreditCardBrands
import app.res.DrawableIds
import app.res.StringResourceIds
import unnamed.SavedCardsFlowUiState

/**
 * Utility object for formatting card text and display logic
 */
object CardTextFormatter {

    /**
     * Formats the card title from the brand name and the truncated card number.
     */
    fun formatCardTitle(
        context: Context,
        creditCard: CreditCard
    ): String {
        // Built from the same brand and truncated number as formatCardDetails, but with a
        // different template string.
        val brandText = context.getString(
            CreditCardBrands.getBrandNameRes(creditCard.brand)
        )
        val numberText = CreditCardBrands.truncateCardNumber(
            brand = creditCard.brand,
            cardNumber = creditCard.number
        )
        return context.getString(
            StringResourceIds.saved_card_title,
            brandText,
            numberText
        )
    }
    
    /**
     * Gets the brand name resource ID for the given card brand
     */
    fun getBrandNameRes(brand: CardBrand): Int {
        // Exhaustive over CardBrand, so adding a brand will not compile until it gets a string
        // here.
        return when (brand) {
            CardBrand.VISA -> StringResourceIds.card_brand_visa
            CardBrand.VISA_ELECTRON -> StringResourceIds.card_brand_visa_electron
            CardBrand.MASTERCARD -> StringResourceIds.card_brand_mastercard
            CardBrand.AMERICAN_EXPRESS -> StringResourceIds.card_brand_american_express
            CardBrand.MAESTRO -> StringResourceIds.card_brand_maestro
            CardBrand.PERSONAL_PAY -> StringResourceIds.card_brand_personal_pay
            CardBrand.UNKNOWN -> StringResourceIds.card_brand_unknown
        }
    }

    /**
     * Formats the card details (brand, last numbers, and expiry) 
     * into a list of strings for display to the user
     */
    fun formatCardDetails(
        context: Context,
        creditCard: CreditCard
    ): List<String> {
        val brandText = context.getString(CreditCardBrands.getBrandNameRes(creditCard.brand))
        val numbersText = CreditCardBrands.truncateCardNumber(
            brand = creditCard.brand,
            cardNumber = creditCard.number
        )
        // Order is fixed: brand and number first, expiry second.
        return listOf(
            // Card brand & last numbers
            context.getString(StringResourceIds.card_brand_and_number, brandText, numbersText),
            // Card expiry
            context.getString(StringResourceIds.card_expiration_date, creditCard.expirationDate)
        )
    }

    /**
     * Gets the icon resource for the given saved types
     */
    fun getSavedTypeLabelRes(savedType: List<SavedType>): Int {
        // Automatic debit wins: a card saved both ways gets the auto icon, and an empty list gets
        // the plain card icon.
        return if (savedType.contains(SavedType.AUTOMATIC_DEBIT)) {
            DrawableIds.ic_auto
        } else {
            DrawableIds.ic_card
        }
    }

    /**
     * Gets the appropriate payment type label resource
     */
    fun getPaymentTypeLabelRes(isAutomaticDebit: Boolean, paymentCard: String?): Int {
        // Only the exact lowercase string "prepago" counts as prepaid; null or any other value
        // falls to the general labels.
        return if (paymentCard == "prepago") {
            if (isAutomaticDebit) {
                StringResourceIds.payment_label_prepaid_automatic_debit
            } else {
                StringResourceIds.payment_label_prepaid
            }
        } else {
            // Default for any non-prepaid cards
            if (isAutomaticDebit) {
                StringResourceIds.payment_label_automatic_debit
            } else {
                StringResourceIds.payment_label
            }
        }
    }

    /**
     * Gets the appropriate toggle label resource based on current state
     */
    fun getToggleLabelRes(isChecked: Boolean): Int {
        return if (isChecked) {
            StringResourceIds.toggle_label_checked
        } else {
            StringResourceIds.toggle_label_unchecked
        }
    }

    /**
     * Determines if both saved card lists are empty
     */
    fun isSavedCardsEmpty(savedCardsUiState: SavedCardsFlowUiState): Boolean {
        // True only when both the regular and the automatic-debit lists are empty; one non-empty
        // list is enough to show content.
        return savedCardsUiState.content.listOfSavedCards.isEmpty() && savedCardsUiState.content.listOfSavedCardsByAutoDebit.isEmpty()
    }

    /**
     * Determines if the given item index is the last one in the list
     */
    fun isLastItem(index: Int, list: List<Any>): Boolean {
        // The size-one check is covered by the second test whenever index is 0; an empty list
        // always yields false unless index is -1.
        return list.size == 1 || index == list.size - 1
    }
}
