/*
 * Sends analytics events for the offers and availability area: component views and clicks,
 * highlighted offers, benefit cards, one-shot banners, suspended-line messages and a component
 * error. Offer, benefit and banner data are turned into Bundles whose text fields mostly go
 * through AnalyticsFormatter.format, and list positions become one-based indexes. Banner view and
 * click events share createBannerBundle, so both report the same item fields. trackOneShotClose is
 * the only method that writes the tracker's section property.
 */
package analytics

import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.view.model.BannerOneShotModel
import analytics.events2.ComponentErrorEvent
import analytics.events2.ItemListEvent
import analytics.events2.OfferedPlanItemListEvent
import analytics.events2.SelectPromotion
import analytics.events2.ViewPromotion
import analytics.events2.VoiceMessageCardImpression
import app.analytics2.ScreenEvent
import app.analytics2.UiComponentEvent
import app.analytics2.UiInteractionEvent
import analytics5.AccountIdTransformer as AnalyticsFormatter

class OffersTracker(
    screenName: String
) : AnalyticsTracker(screenName) {

    /**
     * The message and flow are fixed, and only the component name varies.
     */
    fun trackBrareTec(component: String) {
        trackComponentEvent(
            message = "debito automatico activo",
            component =component,
            flow ="adhesion debito automatico"
        )
    }

    fun trackComponentView(component: String) {
        sendEvent(
            event = VoiceMessageCardImpression(
                screenName = screenName,
                component = component
            )
        )
    }

    fun trackElementComponent(
        element: String,
        component: String
    ) {
        sendEvent(
            event = UiComponentEvent(
                screenName = screenName,
                element = element,
                action = "click",
                section = "content",
                flow = "mis disponibles",
                component = component
            )
        )
    }




    /**
     * Joins the two strings with one space, e.g. "saldo" and "$ 100" become "saldo $ 100", and
     * reports them under the fixed "mis disponibles" component and flow.
     */
    fun trackFormattedMessage(message: String, messageValue: String) {
        val messageFormatted = String.format("%1\$s %2\$s", message, messageValue)
        trackComponentEvent(
            message = messageFormatted,
            component = "mis disponibles",
            flow = "mis disponibles",
        )
    }

    /**
     * Builds bundles from a one-element list, so exactly one item is sent with index position + 1.
     * The event-level itemName is the raw title, while the bundle's item_name is the formatted
     * one.
     */
    fun trackHighlightedOffer(offer: HighlightedOffer, position: Int) {
        val bundles = createHighlightedBundles(listOf(offer), position)
        sendEvent(
            event = OfferedPlanItemListEvent(
                eventName = "view_item",
                items = bundles,
                screenName = screenName,
                itemListName = "ofertas destacadas",
                itemName = offer.title,
                component = "ofertas destacadas",
                section = "content",
                flow = offer.metrics.flow,
                offeredPlan = offer.metrics.offeredPlan,
                type = offer.metrics.operationType
            )
        )
    }


    /**
     * A single inline bundle describes the benefit card. position is zero-based, so position 0 is
     * sent as index 1.
     */
    fun trackBenefitView(benefit: Notification, position: Int) {
        sendEvent(
            event = ItemListEvent(
                eventName = "view_item",
                items = listOf(
                    Bundle().apply {
                        putString("item_list_name", "beneficios para vos")
                        putString("item_name", AnalyticsFormatter.format(benefit.title))
                        putString("creative_name", AnalyticsFormatter.format(benefit.message))
                        putInt("index", position + 1)
                        putString("item_category", "beneficio")
                        putString("item_id", benefit.id)
                    }
                ),
                section = "content",
                flow = benefit.flow,
                screenName = screenName,
                itemName = AnalyticsFormatter.format(benefit.title),
                component = "beneficios para vos",
                itemListName = "beneficios para vos"
            )
        )
    }

    /**
     * Banner view and click build their item from the same helper, so both events carry identical
     * item fields. flow is null when the banner has no metrics.
     */
    fun trackBannerView(bannerOneShotModel: BannerOneShotModel) {
        sendEvent(
            event = ViewPromotion(
                items = listOf(createBannerBundle(bannerOneShotModel)),
                eventItemName = bannerOneShotModel.title,
                flow = bannerOneShotModel.metrics?.flow
            )
        )
    }


    fun trackBannerClick(bannerOneShotModel: BannerOneShotModel) {
        sendEvent(
            event = SelectPromotion(
                items = listOf( createBannerBundle(bannerOneShotModel)),
                eventItemName = bannerOneShotModel.title,
                flow = bannerOneShotModel.metrics?.flow
            )
        )
    }

    /**
     * The message, screen and section are all fixed strings, and the tracker's own screenName is
     * not used.
     */
    fun trackSuspendedLine() {
        sendEvent(
            event = ScreenEvent(
                message = "no es posible utilizar la app con una linea suspendida",
                screenName = "mi sim",
                section = "estado de linea"
                )
            )
    }

    fun trackSuspendedLineClick(){
        sendEvent(
            event  = UiInteractionEvent(
                screenName = "no es posible utilizar la app con una linea suspendida",
                element = "mi sim",
                action = "click",
                section = "mi sim",
                flow = "estado de linea"
            )
        )
    }

    /**
     * item_id and plan_ofrecido both take the offered plan, so both are null when metrics is null.
     */
    private fun createBannerBundle(banner: BannerOneShotModel): Bundle =
        Bundle().apply {
            putString("item_id", banner.metrics?.offeredPlan)
            putString("item_name", banner.title)
            putString("creative_name", banner.description)
            putString("plan_ofrecido", banner.metrics?.offeredPlan)

        }

    /**
     * Every bundle gets the same index, position + 1, whatever its place in offers; callers in
     * this file pass a one-element list.
     */
    fun createHighlightedBundles(offers: List<HighlightedOffer>, position: Int): List<Bundle> =
        offers.map { offer ->
            Bundle().apply {
                putString("item_list_name", "ofertas destacadas")
                putString("item_name", AnalyticsFormatter.format(offer.title))
                putString("creative_name", AnalyticsFormatter.format(offer.description))
                putInt("index", position + 1)
            }
        }


    /**
     * Sets section to "content" for this close click, and that value stays on the tracker for any
     * later calls.
     */
    fun trackOneShotClose() {
        section = "content"
        trackUIInteractionComponent(
            element = "cerrar",
            action = "click",
            component ="one shot",

            )
    }

    /**
     * errorCode is sent as the httpCode, while errorCodeValue becomes the string errorCode. Both
     * default to 204. A null errorMessage is replaced by "mensaje no disponible", and the
     * user-facing text is fixed.
     */
    fun trackDisponiblesError(
        errorCode: Int = 204,
        errorCodeValue: Int = 204,
        errorMessage: String? = "mensaje no disponible"
    ) {
        sendEvent(
            event = ComponentErrorEvent(
                screenName = screenName,
                errorCode = errorCodeValue.toString(),
                errorMessage = "no es posible mostrar tus disponibles ahora. estamos trabajando para solucionarlo.",
                httpCode = errorCode,
                errorCodeMessage = errorMessage ?: "mensaje no disponible",
                errorType = "system",
                section = "mis disponibles",
                component = "mis disponibles"
            )
        )
    }
}
