/*
 * Turns a completed pack purchase into analytics events. trackSuccessScreen picks a tracking
 * method by the kind of success data. Each such method first overwrites the inherited flow
 * property and calls trackScreen, then sends a payment or operation event followed by a
 * PurchaseEvent carrying a one-item Bundle. Every event reads flow and screenName when it is
 * built, so the flow assignment must come before the sends. trackInternetPack and
 * trackItemPurchase set no flow and report whatever the last caller left there.
 */
package app.zenvador

import android.os.Bundle

import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.PackDetailBase
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.SosPack
import ar.com.zalvafen.galnorix.view.model.SuccessPurchasePacksData

import analytics.events2.MonetaryPaymentEvent
import analytics.events2.OperationAnalyticsEvent
import analytics.events2.PurchaseEvent

import analytics2.AnalyticsTracker

import app.analytics4.AnalyticsUtils

import java.math.BigDecimal

class ZenvaDorTracker : AnalyticsTracker("") {

    fun monthlyPackEvent() = "compra de pack mensual"

    fun internetPackEvent() = "compra de pack de internet"

    fun sosPackEvent() = "compra de pack sos"

    fun roamingPackEvent() = "compra de pack roaming"

    fun nightPassEvent() = "compra pass noche"

    fun videoPassEvent() = "compra pass video"


    fun trackSuccessScreen(
        screenData: SuccessPurchasePacksData,
        section: String?,
        selectedCard: CreditCard?,
        selectedCardLabel: String?
    ) {

        // Four pack kinds (generic, monthly, web, night) share trackPrepaidPack and are the only
        // ones given the selected card. The three pass kinds share trackPassPurchase and differ
        // only in the item category label. Roaming and SOS have their own methods.
        when (screenData) {
            is SuccessPurchasePacksData.FlowPass -> {

                trackPassPurchase(screenData.packDetail, section, "flow pass")
            }
            is SuccessPurchasePacksData.GenericPack -> {

                trackPrepaidPack(screenData.packDetail, section, selectedCard, selectedCardLabel)
            }
            is SuccessPurchasePacksData.MonthlyPack -> {

                trackPrepaidPack(screenData.packDetail, section, selectedCard, selectedCardLabel)
            }
            is SuccessPurchasePacksData.RoamingPack -> {

                trackRoamingPack(screenData.packDetail, section)
            }
            is SuccessPurchasePacksData.SosPackPurchased -> {

                trackSosPack(screenData.sosPack, section)
            }
            is SuccessPurchasePacksData.WebPack -> {

                trackPrepaidPack(screenData.packDetail, section, selectedCard, selectedCardLabel)
            }
            is SuccessPurchasePacksData.WifiPass -> {

                trackPassPurchase(screenData.packDetail, section, "wifi pass")
            }
            is SuccessPurchasePacksData.VideoPass -> {

                trackPassPurchase(screenData.packDetail, section, "video pass")
            }
            is SuccessPurchasePacksData.NightPack -> {

                trackPrepaidPack(screenData.packDetail, section, selectedCard, selectedCardLabel)
            }
        }
    }

    /**
     * Sends only the MonetaryPaymentEvent, with no item id. A blank label becomes a null subFlow
     * and a missing payment method becomes an empty string. It does not touch flow, so callers set
     * it first.
     */
    fun trackInternetPack(
        name: String,
        category: String?,
        label: String?,
        price: BigDecimal,
        paymentMethod: String? = null
    ) {
        sendEvent(
            MonetaryPaymentEvent(
                operationName = name,
                transactionId = null,
                operationCategory = "compra de pack",
                screenName = screenName,
                itemName = name,
                itemCategory = category,
                subFlow = label?.takeIf { it.isNotBlank() },
                flow = flow.orEmpty(),
                value = price.toDouble(),
                currency = currency(),
                paymentMethod = paymentMethod.orEmpty()
            )
        )
    }

    /**
     * RTD takes precedence: isRtd true with isBestDeal true gives "rtd". Both false gives null,
     * which callers treat as no variant.
     */
    private fun promoLabel(isRtd: Boolean, isBestDeal: Boolean) =
        if (isRtd) "rtd" else if (isBestDeal) "best deal" else null

    fun trackPrepaidPack(
        packDetail: PackDetailBase,
        section: String?,
        selectedCard: CreditCard?,
        selectedCardLabel: String?
    ) {
        // Set before the events below, which pass flow along.
        flow = "compra de pack"

        trackScreen()

        // Category comes from the prepaid metrics only when the pack is a PackDetailPrepaid with
        // metrics and an item category. Any other pack falls back to "packs de internet".
        val metrics = (packDetail as? PackDetailPrepaid)?.metrics
        val category = metrics?.itemCategory ?: "packs de internet"
        // A card with a brand yields the formatted brand label, with a null card label passed as
        // empty. Otherwise the pack's own payment method name is used.
        val paymentMethod = selectedCard?.brand
            ?.let { AnalyticsUtils.formatCardBrandLabel(it, selectedCardLabel.orEmpty()) }
            ?: packDetail.paymentMethod.name

        // Unlike the other events here, flow is passed as is rather than through orEmpty.
        sendEvent(OperationAnalyticsEvent(
            operationName = packDetail.name,
            operationCategory = "compra de pack",
            subFlow = section,
            paymentMethod = paymentMethod,
            itemName = packDetail.name,
            itemId = packDetail.id,
            itemCategory = category,
            itemVariant = promoLabel(packDetail.isRtd, packDetail.isBestDeal),
            value = packDetail.price.value.toDouble(),
            currency = currency(),
            flow = flow,
            screenName = screenName
        ))

        // Computed the same way as paymentMethod, so both events report the same method.
        val pmForItem = selectedCard?.brand
            ?.let { AnalyticsUtils.formatCardBrandLabel(it, selectedCardLabel.orEmpty()) }
            ?: packDetail.paymentMethod.name
        val explicitPrice = packDetail.price.value

        val bundle = Bundle()
        bundle.putString("item_name", packDetail.name)
        bundle.putString("item_id", packDetail.id)
        bundle.putString("item_category", category)
        val variant = promoLabel(packDetail.isRtd, packDetail.isBestDeal)
        if (variant != null) {
            bundle.putString("item_variant", variant)
        }
        bundle.putDouble("price", packDetail.price.value.toDouble())
        // This discount label is added to every prepaid item regardless of the pack's price or
        // promo flags.
        bundle.putString("item_regular_discount", "descuento 10%")

        // Section goes through unfiltered here, unlike in trackItemPurchase, which turns a blank
        // section into null.
        sendEvent(PurchaseEvent(
            transactionId = null,
            section = section,
            flow = flow.orEmpty(),
            screenName = screenName,
            affiliation = "app sample carrier",
            currency = currency(),
            paymentMethod = pmForItem,
            value = explicitPrice,
            item = bundle
        ))
    }

    fun trackPassPurchase(
        packDetail: PackDetailBase,
        section: String?,
        passType: String
    ) {
        // All pass purchases share the "pases" flow; the pass type only changes the item category.
        flow = "pases"

        trackScreen()

        sendEvent(MonetaryPaymentEvent(
            operationName = packDetail.name,
            transactionId = null,
            operationCategory = "pases",
            itemName = packDetail.name,
            itemId = packDetail.id,
            itemCategory = passType,
            subFlow = section,
            value = packDetail.price.value.toDouble(),
            currency = currency(),
            flow = flow.orEmpty(),
            screenName = screenName,
            itemVariant = promoLabel(packDetail.isRtd, packDetail.isBestDeal),
            paymentMethod = packDetail.paymentMethod.name
        ))
        // The payment method name goes in as ecommerce, which trackItemPurchase maps to the
        // PurchaseEvent paymentMethod. Its own paymentMethod parameter stays null.
        trackItemPurchase(
            itemName = packDetail.name,
            itemId = packDetail.id,
            section = section,
            finalPrice = packDetail.price.value,
            itemCategory = passType,
            ecommerce = packDetail.paymentMethod.name,
            itemVariant = promoLabel(packDetail.isRtd, packDetail.isBestDeal)
        )
    }

    /**
     * Parameter mapping: ecommerce becomes the event's paymentMethod, while paymentMethod becomes
     * its operationName. A blank section is sent as null, and item_variant is added only when
     * non-null.
     */
    fun trackItemPurchase(
        itemName: String,
        itemId: String,
        section: String?,
        finalPrice: BigDecimal,
        itemCategory: String?,
        ecommerce: String? = null,
        itemVariant: String? = null,
        paymentMethod: String? = null,
        transactionId: String? = null
    ) {
        val bundle = Bundle()
        bundle.putString("item_name", itemName)
        bundle.putString("item_id", itemId)
        bundle.putString("item_category", itemCategory)
        if (itemVariant != null) {
            bundle.putString("item_variant", itemVariant)
        }
        bundle.putDouble("price", finalPrice.toDouble())

        sendEvent(PurchaseEvent(
            transactionId = transactionId,
            section = section?.takeIf { it.isNotBlank() },
            flow = flow.orEmpty(),
            screenName = screenName,
            operationName = paymentMethod,
            affiliation = "app sample carrier",
            currency = currency(),
            itemName = itemName,
            paymentMethod = ecommerce,
            value = finalPrice,
            item = bundle
        ))
    }

    fun trackRoamingPack(
        packDetail: PackDetailBase,
        section: String?
    ) {
        flow = "roaming"

        trackScreen()

        // The metrics item category wins over the pack's own category. If both are null, the
        // monetary event gets a null category, while the item purchase below falls back to "packs
        // de roaming".
        val roamingCategory = (packDetail as? PackDetailPrepaid)?.metrics?.itemCategory ?: packDetail.category
        trackInternetPack(
            name = packDetail.name,
            category = roamingCategory,
            label = section,
            price = packDetail.price.value,
            paymentMethod = packDetail.paymentMethod.name
        )
        // Only this caller passes a fixed transactionId, the label "compra de pack".
        trackItemPurchase(
            itemName = packDetail.name,
            itemId = packDetail.id,
            section = section,
            finalPrice = packDetail.price.value,
            itemCategory = roamingCategory ?: "packs de roaming",
            ecommerce = packDetail.paymentMethod.name,
            itemVariant = promoLabel(packDetail.isRtd, packDetail.isBestDeal),
            transactionId = "compra de pack"
        )
    }

    fun trackSosPack(
        sosPack: SosPack,
        section: String?
    ) {
        flow = "sos"

        trackScreen()

        // No payment method is given, so the monetary event sends an empty one.
        trackInternetPack(
            name = sosPack.name,
            category = "pack sos",
            label = section,
            price = BigDecimal(sosPack.priceSOS.value)
        )
        // With ecommerce null, the PurchaseEvent has no payment method, and "pack sos" lands in
        // its operationName through the paymentMethod parameter.
        trackItemPurchase(
            itemName = sosPack.name,
            itemId = sosPack.id,
            section = section,
            finalPrice = BigDecimal(sosPack.priceSOS.value),
            itemCategory = "pack sos",
            ecommerce = null,
            itemVariant = null,
            paymentMethod = "pack sos"
        )
    }
}
