/*
 * Adds notification-area tracking on top of AnalyticsTracker: selections of highlighted offers,
 * recommended packs and benefits, header clicks, notification on/off state and sticky alerts. Item
 * Bundles are built from the API models, and item indexes are incremented by one before storing,
 * so position 0 is reported as 1. Labels and flows come from the companion constants, and sticky
 * alert flow and section are derived from StickyHeaderType through getStickyFlow and
 * getStickySection. Most events read only screenName from the inherited context and take
 * everything else from arguments or models.
 */
package analytics

import analytics.events2.ItemSelectEvent
import analytics.events2.VoiceMessageCardInteraction
import analytics.events2.VoiceMessageHeaderInteractionEvent
import analytics.events2.VoiceMessageImpressionEvent
import analytics.events2.VoiceMessageImpressionEvent2
import analytics.events2.VoiceMessageNpsImpression
import analytics.events2.VoiceMessageStickyAlertInteraction
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import app.snackbar.SnackBarType
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.api.model.RecommendedPack
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import ar.com.zalvafen.galnorix.view.model.getStickyFlow
import ar.com.zalvafen.galnorix.view.model.getStickySection
import analytics5.AccountIdTransformer.toAnalyticsFormat

/**
 * The tracker is constructed without arguments, so the inherited defaults apply (screenName
 * "inicio") until a caller changes them.
 */
class NotificationsTracker : AnalyticsTracker() {

    /**
     * true gives "header" and false gives "footer".
     */
    fun getSectionName(isHeader: Boolean) =
        if (isHeader) SECTION_HEADER else SECTION_FOOTER

    /**
     * The offer's metrics supply flow, offeredPlan and campaignType. The event's itemName is the
     * raw title, while the Bundle holds the formatted title.
     */
    fun trackOfferSelected(offer: HighlightedOffer, index: Int) {
        val offerBundle = buildOfferBundle(offer, index)

        sendEvent(
            ItemSelectEvent(
                eventName = "select_item",
                item = offerBundle,
                screenName = screenName,
                itemListName = OFFERS_LABEL,
                itemName = offer.title,
                section = OFFERS_LABEL,
                component = CONTENT,
                flow = offer.metrics.flow,
                offeredPlan = offer.metrics.offeredPlan,
                campaignType = offer.metrics.operationType
            )
        )
    }

    fun trackPackSelected(pack: RecommendedPack, index: Int) {
        // Unlike getBundleItem, the pack price is stored under "price", converted to Double, and
        // creative_name and item_id are stored unformatted.
        val itemBundle = android.os.Bundle().apply {
            putString("item_list_name", PACK_LABEL)
            putString("item_name", pack.title.toAnalyticsFormat())
            putString("creative_name", pack.metrics.creativeName)
            // Example: an index of 0 is stored as 1.
            putInt("index", index + 1)
            putString("item_id", pack.id)
            putDouble("price", pack.price.value.toDouble())
        }

        sendEvent(
            ItemSelectEvent(
                eventName = "select_item",
                item = itemBundle,
                screenName = screenName,
                itemListName = PACK_LABEL,
                itemName = pack.title,
                section = PACK_LABEL,
                component = CONTENT,
                flow = pack.metrics.flow
            )
        )
    }

    /**
     * The index is nullable. A null index leaves the "index" key out, and otherwise it is
     * incremented, so 2 is stored as 3. The event carries no itemName.
     */
    fun trackBenefitSelected(benefit: Notification, index: Int?) {
        val itemBundle = android.os.Bundle().apply {
            putString("item_list_name", BENEFIT_LABEL)
            putString("item_name", benefit.title.toAnalyticsFormat())
            putString("creative_name", benefit.message.toAnalyticsFormat())
            index?.plus(1)?.let { putInt("index", it) }
            putString("item_id", benefit.id)
            putString("item_category", "beneficio")
        }

        sendEvent(
            ItemSelectEvent(
                eventName = "select_item",
                item = itemBundle,
                screenName = screenName,
                itemListName = BENEFIT_LABEL,
                section = BENEFIT_LABEL,
                component = CONTENT,
                flow = benefit.flow
            )
        )
    }

    /**
     * Sends the current screenName with the given element and component. Section and flow are not
     * included.
     */
    fun trackComponentClick(element: String, component: String) =
        sendEvent(
            VoiceMessageCardInteraction(
                screenName = screenName,
                element = element,
                component = component
            )
        )

    /**
     * A null action or component becomes "", while a null section or flow stays null. The
     * tracker's own section and flow are never read.
     */
    fun trackSelectItem(action: String?, section: String?, component: String?, flow: String?) =
        sendEvent(
            app.analytics2.UiComponentEvent(
                element = action.orEmpty(),
                screenName = screenName,
                section = section,
                flow = flow,
                action = "click",
                component = component.orEmpty()
            )
        )

    /**
     * The section is fixed to CONTENT, the benefit label is used as the component, and the flow is
     * fixed to "seccion beneficios".
     */
    fun trackBenefitClick(element: String) =
        trackSelectItem(
            action = element,
            section = CONTENT,
            component = BENEFIT_LABEL,
            flow = BENEFIT_FLOW
        )

    /**
     * Same shape as trackBenefitClick, but with the pack label and the "compra de pack" flow.
     */
    fun trackPackClick(element: String) =
        trackSelectItem(
            action = element,
            section = CONTENT,
            component = PACK_LABEL,
            flow = PACK_FLOW
        )

    /**
     * Sends only element, screenName, section and a "click" action, with no flow or message.
     */
    fun trackHeaderClick(element: String, section: String) =
        sendEvent(
            UiInteractionEvent(
                element = element,
                screenName = screenName,
                section = section,
                action = "click"
            )
        )

    fun trackSwitchHeaderClick() =
        trackHeaderClick(element = "switch", section = SECTION_HEADER)

    fun trackNotificationsHeaderClick() =
        trackHeaderClick(element = "notificaciones", section = SECTION_HEADER)

    /**
     * Reports the current on/off state as an impression. The type strings match those used by
     * trackNotificationToggle.
     */
    fun trackNotificationStatus(isEnabled: Boolean) =
        sendEvent(
            VoiceMessageImpressionEvent(
                screenName = screenName,
                type = if (isEnabled) "notification on" else "notification off"
            )
        )

    /**
     * Reports a user toggle as a header interaction, using the same "notification
     * on"/"notification off" values.
     */
    fun trackNotificationToggle(isChecked: Boolean) =
        sendEvent(
            VoiceMessageHeaderInteractionEvent(
                screenName = screenName,
                type = if (isChecked) "notification on" else "notification off"
            )
        )

    /**
     * The flow is derived from the sticky type, and the section is always "header".
     */
    fun trackStickyNotificationImpression(message: String, stickyType: StickyHeaderType) =
        sendEvent(
            VoiceMessageImpressionEvent2(
                screenName = screenName,
                message = message,
                flow = getStickyFlow(stickyType),
                section = SECTION_HEADER
            )
        )

    fun trackStickyNotificationClick(
        message: String,
        element: String,
        stickyType: StickyHeaderType
    ) =
        sendEvent(
            VoiceMessageStickyAlertInteraction(
                screenName = screenName,
                message = message,
                element = element,
                action = "click",
                section = SECTION_HEADER,
                flow = getStickyFlow(stickyType)
            )
        )

    /**
     * Uses a fixed screen name and derives both section and flow from the sticky type. No tracker
     * context is read.
     */
    fun trackStickyLineSuspended(stickyType: StickyHeaderType) {
        sendEvent(
            ScreenEvent(
                screenName = "no es posible utilizar la app con una linea suspendida",
                section = getStickySection(stickyType),
                flow = getStickyFlow(stickyType)
            )
        )
    }

    /**
     * Sends the current screenName together with the given message and its id.
     */
    fun trackNotificationAction(message: String, id: String) {
        sendEvent(
            VoiceMessageNpsImpression(
                screenName = screenName,
                message = message,
                messageId = id
            )
        )
    }

    /**
     * mapping recargas y pack exitosos desde los snackBar
     */
    fun getSuccessFlowName(successType: SnackBarType?) = when (successType) {
        // Each listed snackbar type maps to its flow constant; for example, PACKS_SUCCESS yields
        // "compra de pack". A null or unlisted type yields null.
        SnackBarType.PACKS_SUCCESS  -> PACK_FLOW
        SnackBarType.SOS_SUCCESS  -> RECHARGE_SOS
        SnackBarType.SOS_PACK_SUCCESS  -> SOS_PACK_FLOW
        SnackBarType.RECHARGE_SUCCESS  -> RECHARGE_FLOW
        SnackBarType.RECHARGE_MP_SUCCESS  -> RECHARGE_MP_FLOW
        else -> null
    }

    /**
     * The offer Bundle carries no item_id, price or category, only the list name, formatted title
     * and description, and the one-based index.
     */
    private fun buildOfferBundle(offer: HighlightedOffer, index: Int): android.os.Bundle =
        android.os.Bundle().apply {
            putString("item_list_name", OFFERS_LABEL)
            putString("item_name", offer.title.toAnalyticsFormat())
            putString("creative_name", offer.description.toAnalyticsFormat())
            putInt("index", index + 1)
        }

    companion object {

        /**
         * The section values used by getSectionName and the header events.
         */
        const val SECTION_HEADER = "header"
        const val SECTION_FOOTER = "footer"
        const val CONTENT = "content"


        // Component names and labels
        const val BENEFIT_LABEL = "beneficios para vos"
        /**
         * The offer and pack labels are each used as both itemListName and section in the
         * selection events.
         */
        const val OFFERS_LABEL = "ofertas destacadas"
        const val PACK_LABEL = "comprar packs"

        // Flow names
        const val RECHARGE_FLOW = "recarga con tarjeta"
        const val RECHARGE_MP_FLOW = "recarga mp"
        const val RECHARGE_SOS = "recarga sos"
        const val SOS_PACK_FLOW = "compra de pack con recarga sos"
        const val BENEFIT_FLOW = "seccion beneficios"
        /**
         * Used by trackPackClick and returned by getSuccessFlowName for PACKS_SUCCESS.
         */
        const val PACK_FLOW = "compra de pack"
    }
}
