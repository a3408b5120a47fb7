/*
 * Builds and sends analytics events for the benefits screen: screen views, clicks, errors, empty
 * states and per-benefit list impressions and selections. Most methods take an availability flag
 * and turn it into a section or list name through benefitsSection and benefitsLabel, so the
 * "available" and "active" lists are reported apart. Some methods assign the tracker's section
 * property before delegating, and that value persists: trackClick later reads whatever section the
 * last such call left behind. Benefit items are packed into bundles by getBundleItem with a
 * one-based index, then sent alone or wrapped in a one-element list.
 */
package analytics

import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.Notification
import analytics.events2.SelectItemListEvent
import analytics.events2.VoiceMessageGenericImpression
import app.analytics2.ImpressionEvent
import app.analytics2.UiInteractionEvent

/**
 * The second constructor argument, "seccion beneficios", is passed to AnalyticsTracker alongside
 * the screen name.
 */
class BenefitsTracker(
    screenName: String
) : AnalyticsTracker(screenName, "seccion beneficios") {

    fun trackElementInteraction(element: String, isAvailable:Boolean) {
        // The section is assigned before the interaction call and stays set on the tracker, so a
        // later trackClick also reports it.
        section=benefitsSection(isAvailable)
        trackUIInteraction(
            element=element
        )
    }


    /**
     * errorCode and the HTTP-like code are forwarded as given, the caller's errorMessage becomes
     * the detail, and the user-facing message is always the fixed retry text.
     */
    fun trackBenefitsError(
        errorCode: String,
        errorMessage: String?,
        code: Int,
        isAvailable:Boolean
    ) {
        // As in trackElementInteraction, this overwrites the shared section for later calls too.
        section=benefitsSection(isAvailable)
        trackError(errorCode=errorCode, status = code, detail = errorMessage,
            errorMessage="hubo un error cargando la informaci\u00f3n, volve a intentarlo mas tarde")

    }

    /**
     * Section and type are fixed, and the flow comes from getFlow() rather than from the flow
     * property directly.
     */
    fun trackContentClick(element: String) {
        sendEvent(
            ImpressionEvent(
                screenName=screenName,
                message=element,
                flow=getFlow(),
                section="content",
                type="generic"
            )
        )
    }

    /**
     * The section is fixed to "header" whatever the tracker's current section is.
     */
    fun trackHeaderClick(message: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = message,
                action = "click",
                section = "header",
                flow = flow
            )
        )
    }

    /**
     * This hard-codes the same string benefitsSection(true) returns, so it always reports the
     * available list, never the active one.
     */
    fun trackAvailableBenefitsScreen() {
        section="beneficios disponibles"
        trackScreen()
    }

    /**
     * For any given flag it returns the same text as benefitsLabel; callers use this one for
     * section fields and the other for list names.
     */
    fun benefitsSection(isAvailable:Boolean):String=
        if(isAvailable) "beneficios disponibles"
        else "beneficios activos"

    fun benefitsLabel(isAvailable: Boolean):String =
        if(isAvailable) "beneficios disponibles"
        else "beneficios activos"

    /**
     * position is zero-based; the bundle index is position + 1, so the first card (position 0) is
     * reported as index 1.
     */
    fun trackBenefitClick(
        isAvailable:Boolean,
        benefit: Notification,
        position: Int,
        isPrimary: Boolean
    ){


        // The element name is the label of the tapped action: primary when isPrimary, otherwise
        // secondary. It is null if actions or the chosen action is null.
        val labelForActive = if (isPrimary) {
            benefit.actions?.primary?.label
        } else {
            benefit.actions?.secondary?.label
        }
        val bundle= getBundleItem(
            itemListName=  benefitsLabel(isAvailable),
            itemName = benefit.title,
            creativeName = benefit.message,
            index = position+1,
            category = "beneficio",
            itemId = benefit.id)

        sendBenefitEvent(
            bundle=bundle,
            flow = benefit.flow,
            section = benefitsSection(isAvailable),
            elementName = labelForActive,
            list= benefitsLabel(isAvailable),
            itemName=benefit.title,
            )
    }

    /**
     * Wraps the single bundle in a one-element list, as SelectItemListEvent takes a list of items.
     */
    fun sendBenefitEvent(
        bundle: Bundle,
        list: String?,
        itemName: String?,
        flow: String?,
        section: String?,
        elementName: String?
    ){
        val bundleList = listOf(bundle)
        sendEvent(
            SelectItemListEvent(
                items = bundleList,
                itemListName = list,
                itemName = itemName,
                section = section,
                flow = flow,
                screenName = screenName,
                element = elementName
                )
            )
    }

    /**
     * A null availability gives a null section rather than picking either list. This local section
     * shadows the tracker's property, which stays unchanged.
     */
    fun trackMessage(available:Boolean?, message: String) {
        val section = available?.let { isAvailable -> benefitsSection(isAvailable) }
        sendEvent(
            ImpressionEvent(
                screenName =screenName,
                message=message,
                flow=getFlow(),
                section=section
            )
        )
    }



    /**
     * The message depends on the list: the available list empties once everything is activated,
     * the active list while nothing has been activated yet.
     */
    fun trackEmptyState(isAvailable:Boolean) {
        val message= if(isAvailable) "ya activaste todos los beneficios disponibles"
        else "aca vas a poder consultar tus beneficios activados."
        val section= benefitsSection(isAvailable)
        sendEvent(
            VoiceMessageGenericImpression(
                screenName = screenName,

                type = "empty state",
                message=message,
                flow =flow,
                section=section
                )
            )
    }

    /**
     * Uses the tracker's current section, i.e. whatever trackElementInteraction,
     * trackBenefitsError or trackAvailableBenefitsScreen last assigned.
     */
    fun trackClick(message: String, element:String) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                message = message,
                element = element,
                section = section,
                flow = flow,
                action = "click"
            )
        )
    }

    /**
     * Sends one impression per benefit, in list order; an empty list sends nothing.
     */
    fun trackBenefitsList(isAvailable:Boolean, benefits: List<Notification>) {
        benefits.forEachIndexed { index, benefit ->

            val isEnabled = benefit.actions?.primary?.enabled?:false
            val section = benefitsSection(isAvailable)
            val listName = benefitsLabel(isAvailable)
            // A benefit counts as "disponible" only when its primary action exists and is
            // explicitly enabled; a missing actions, primary or enabled value falls back to false
            // and gives "no disponible".
            val status= if(isEnabled) "disponible" else "no disponible"
            // The index is one-based: the third benefit (index 2) is reported as 3.
            val bundle= getBundleItem(
                itemListName = listName,
                itemName = benefit.title,
                creativeName = benefit.message,
                category = "beneficio",
                itemId = benefit.id,
                index = index+1,
                variant = status
            )

            trackItemImpressions(
                itemsToImpress = bundle,
                itemName = benefit.title,
                itemListName = listName,
                section = section,
                currency = benefit.flow,
            )
        }
    }


}
