/*
 * Stateless helpers for the packs feature. They choose labels for pack types, pick the destination
 * Intent by market, build purchase requests from a CreditCard and filter fixed-price offers. The
 * routing helpers branch on a market string: exactly "prepago" goes one way, and every other
 * value, including empty, goes the other. buildPurchaseRequest relies on toCardType to set a new
 * card's type.
 */
package app.packs

import android.content.Context
import android.content.Intent

import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CardType
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.FixedPriceOffer
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import ar.com.zalvafen.galnorix.api.model.NewCardRequestModel
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.api.model.ZenvaDorRequestModel
import ar.com.zalvafen.galnorix.api.model.SavedCardRequestModel
import ar.com.zalvafen.galnorix.view.availables.MyAvailableDetailMobileActivity
import ar.com.zalvafen.galnorix.view.onboarding.PacksOnboardingActivity
import ar.com.zalvafen.galnorix.view.packs.PacksFixedPriceActivity
import ar.com.zalvafen.galnorix.view.packs.PacksPrepaidActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceTelmeLinActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPricePaymentSelectorActivity
import ar.com.zalvafen.galnorix.view.packs.packs.monthly.ActiveLorlaFenActivity

import app.res.StringResourceIds

import datastore.proto.getPacksOnboardingSeen

class PacksUtils {

    companion object {

        /**
         * Maps the pack type to a localized label, using the category to refine PACKS and PASSES.
         * Category comparisons are exact and case-sensitive, so "noche" falls through to the plain
         * pack label.
         */
        fun getPackTypeLabel(context: Context, packType: OptionPackType, packCategory: String): String =
            when (packType) {
                OptionPackType.PACKS -> if (packCategory == "Noche") {
                    context.getString(StringResourceIds.nightPackLabel)
                } else {
                    context.getString(StringResourceIds.packLabel)
                }
                OptionPackType.PLANS,
                OptionPackType.FEE_RESET,
                OptionPackType.UNKNOWN -> context.getString(StringResourceIds.packLabel)
                OptionPackType.ROAMING -> context.getString(StringResourceIds.roamingLabel)
                // Only "flow" and "video" get their own pass labels; any other category, including
                // empty, gets the generic pass label.
                OptionPackType.PASSES -> when {
                    packCategory == "flow" -> context.getString(StringResourceIds.flowPassLabel)
                    packCategory == "video" -> context.getString(StringResourceIds.videoPassLabel)
                    else -> context.getString(StringResourceIds.passLabel)
                }
                OptionPackType.LIVE_RECHARGED -> context.getString(StringResourceIds.liveRechargeLabel)
            }

        /**
         * Prepaid markets skip onboarding entirely. Other markets read the persisted onboarding
         * flag, which is why this function is suspend, and they see onboarding until that flag is
         * set.
         */
        suspend fun getPackDestination(
            context: Context,
            market: String
        ): Intent {
            if (market == "prepago") {
                return Intent(context, PacksPrepaidActivity::class.java)
            }

            val onboardingCompleted = getPacksOnboardingSeen(context)

            return if (!onboardingCompleted) {
                Intent(context, PacksOnboardingActivity::class.java)
            } else {
                Intent(context, PacksFixedPriceActivity::class.java)
            }
        }

        /**
         * When saveCard is true, only the card id (empty if null) and the CVV are sent as
         * savedCard. Otherwise the full card details are sent as newCard, with the type derived
         * from the brand and the card's own saveInfo flag passed as save.
         */
        fun CreditCard.buildPurchaseRequest(
            saveCard: Boolean
        ): ZenvaDorRequestModel {
            return if (saveCard) {
                ZenvaDorRequestModel(
                    savedCard = SavedCardRequestModel(
                        id = this.id ?: "",
                        securityCode = this.ccv
                    )
                )
            } else {
                ZenvaDorRequestModel(
                    newCard = NewCardRequestModel(
                        number = this.number,
                        type = toCardType(this.brand),
                        securityCode = this.ccv,
                        expirationDate = this.expirationDate,
                        brand = this.brand,
                        save = this.saveInfo
                    )
                )
            }
        }

        /**
         * The line's detail screen; a prepaid line opens on its credit tab.
         */
        fun createServiceDetailIntent(context: Context, market: String): Intent =
            if (market == "prepago") {
                MyAvailableDetailMobileActivity.newIntent(context, context.getString(StringResourceIds.availableCreditTitle))
            } else {
                MyAvailableDetailMobileActivity.newIntent(context)
            }

        /**
         * Prepaid lines open ActiveLorlaFenActivity; every other market opens
         * FixedPriceTelmeLinActivity.
         */
        fun getPackListIntent(context: Context, market: String): Intent {
            return if (market == "prepago") {
                Intent(context, ActiveLorlaFenActivity::class.java)
            } else {
                Intent(context, FixedPriceTelmeLinActivity::class.java)
            }
        }

        /**
         * Prepaid purchases pass the category to PacksPurchaseActivity, while other markets pass
         * screenName to the payment selector instead.
         */
        fun buildPurchaseIntent(
            context: Context,
            market: String,
            packId: String,
            category: String = "",
            flow: String = "",
            screenName: String = ""
        ): Intent {
            return if (market == "prepago") {
                PacksPurchaseActivity.createIntent(context, packId, category)
            } else {
                FixedPricePaymentSelectorActivity.createIntent(context, packId, screenName)
            }
        }

        /**
         * Keeps an element only if its countries list contains every requested country. A null
         * list never matches, and an empty countries argument matches any non-null list. Offers
         * left with no elements are dropped. For example, countries [AR, UY] keeps an element
         * listing [AR, BR, UY] but drops one listing [AR].
         */
        fun filterOffersByCountries(offers: List<FixedPriceOffer>, countries: List<String>): List<FixedPriceOffer> =
            offers.mapNotNull { offer ->
                val filtered = offer.elements.filter { element ->
                    element.countries?.containsAll(countries) == true
                }

                if (filtered.isNotEmpty()) {
                    offer.copy(elements = filtered)
                } else {
                    null
                }
            }

        /**
         * Totals the elements across all offers: offers with 2 and 3 elements give 5, and an empty
         * list gives 0.
         */
        fun countElements(offers: List<FixedPriceOffer>): Int =
            offers.sumOf { offer -> offer.elements.size }

        /**
         * This when lists the CardBrand cases with no else, so adding a brand requires a mapping
         * here before the code compiles. UNKNOWN maps to CREDIT.
         */
        fun toCardType(cardBrand: CardBrand): CardType =
            when (cardBrand) {
                CardBrand.VISA -> CardType.CREDIT
                CardBrand.VISA_ELECTRON -> CardType.DEBIT
                CardBrand.MASTERCARD -> CardType.CREDIT
                CardBrand.AMERICAN_EXPRESS -> CardType.CREDIT
                CardBrand.MAESTRO -> CardType.DEBIT
                CardBrand.PERSONAL_PAY -> CardType.DEBIT
                CardBrand.UNKNOWN -> CardType.CREDIT
            }

        /**
         * INVOICE yields 107, and every other payment method yields 105.
         */
        fun getPaymentMethodCode(paymentMethod: FixedPricePaymentMethod): Int =
            when (paymentMethod) {
                FixedPricePaymentMethod.INVOICE -> 107
                else -> 105
            }

    }

}
