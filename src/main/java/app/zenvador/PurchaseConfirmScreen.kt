/*
 * Tracks the purchase confirmation step: screen view, clicks, message impressions, the
 * begin-checkout event and detailed errors. Screen views and clicks use a fixed confirmation
 * screen name, while checkout and error events take the screen name from the caller. trackPurchase
 * derives the event flow and the item category through two private helpers, both keyed on the
 * paymentMethod argument.
 */
package app.zenvador

import analytics.events2.BeginCheckout
import analytics.events2.VoiceMessageImpression
import analytics2.AnalyticsTracker
import android.os.Bundle
import app.analytics2.DetailedAppErrorEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import java.math.BigDecimal

class PurchaseConfirmScreen : AnalyticsTracker("", flow = "compra de pack") {

    fun trackConfirmPurchase() {
        sendEvent(
            ScreenEvent(
                screenName = "confirmar compra",
                flow = flow,
            )
        )
    }

    fun trackConfirmClick(element: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = "confirmar compra",
                element = element,
                action = "click",
                flow = flow,
            )
        )
    }

    fun trackPurchaseMessage(message: String) {
        sendEvent(
            VoiceMessageImpression(
                screenName,
                message,
                flow = flow,
                type = "generic",
            )
        )
    }

    /**
     * Only PASSES packs with a non-null value are remapped: "video" gives "video pass" and any
     * other string gives "wifi pass". In every other case the input comes back unchanged, possibly
     * null.
     */
    private fun resolvePassType(packType: OptionPackType?, passType: String?): String? =
        if (packType == OptionPackType.PASSES && passType != null) {
            if (passType == "video") "video pass" else "wifi pass"
        } else {
            passType
        }

    /**
     * Only the exact, case-sensitive "Roaming" yields "roaming"; anything else, including null,
     * uses the pack type's label.
     */
    private fun resolveCategory(passType: String?, packType: OptionPackType): String =
        if (passType == "Roaming") "roaming" else AnalyticsUtils.getPackTypeLabel(packType)

    fun trackPurchase(
        screenName: String,
        itemId: String,
        itemName: String,
        value: BigDecimal,
        isRtd: Boolean,
        isBestDeal: Boolean,
        paymentMethod: String?,
        type: OptionPackType,
    ) {
        sendEvent(
            BeginCheckout(
                screenName = screenName,
                value = value,
                flow = resolveCategory(paymentMethod, type),
                item = Bundle().apply {
                    putString("item_id", itemId)
                    putString("item_name", itemName)
                    // Falls back to the tracker's flow when the pass type resolves to null, for
                    // example a pack that isn't PASSES with a null argument.
                    putString(
                        "item_category",
                        resolvePassType(type, paymentMethod) ?: flow
                    )
                    putDouble("price", value.toDouble())
                    AnalyticsUtils.resolveItemVariant(isRtd, isBestDeal)
                        ?.let { putString("item_variant", it) }
                    AnalyticsUtils.putItemVariant(this, isRtd, isBestDeal)
                },
                currency = currency(),
            )
        )
    }

    /**
     * errorCode is sent as its decimal string, so 404 becomes "404", while statusCode stays an Int
     * in httpCode.
     */
    fun trackError(
        errorType: String,
        errorCode: Int,
        errorCodeMessage: String,
        statusCode: Int,
        subtitle: String,
        screenName: String,
        title: String,
    ) {
        sendEvent(
            DetailedAppErrorEvent(
                errorCode = errorCode.toString(),
                errorMessage = subtitle,
                flow = flow,
                screenName = screenName,
                httpCode = statusCode,
                errorCodeMessage = errorCodeMessage,
                errorType = errorType,
            )
        )
    }

    companion object
}
