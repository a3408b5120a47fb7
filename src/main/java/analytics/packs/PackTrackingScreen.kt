/*
 * Supports analytics for the payment method screen of a pack purchase. Callers set the flow from
 * the pack type first, because the flow field it writes is inherited state that later events read.
 * sendPackEvent then reports a single-item view built by buildBundles, and paymentMethodLabel maps
 * the chosen method to a text label.
 */
package analytics.packs

import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import analytics2.AnalyticsTracker
import app.analytics4.AnalyticsUtils
import com.google.firebase.analytics.FirebaseAnalytics

class PackTrackingScreen(screenName: String) : AnalyticsTracker(screenName, section = "metodo de pago") {

    /**
     * Always returns a one-element list. The creative name joins the name, the caller's duration
     * text and the formatted price.
     */
    fun buildBundles(packDetail: FixedPricePackDetail, durationText: String): List<Bundle> {
        return listOf(
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_NAME, packDetail.name)
                putString("creative_name", "${packDetail.name} $durationText ${packDetail.price.formatted}")
                putString(FirebaseAnalytics.Param.ITEM_VARIANT, AnalyticsUtils.resolveItemVariant(packDetail.isRtd))
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, AnalyticsUtils.getPackLabelForCategory(packDetail.category))
                putDouble(FirebaseAnalytics.Param.PRICE, packDetail.price.value.toDouble())
            }
        )
    }

    fun paymentMethodLabel(paymentMethod: FixedPricePaymentMethod?): String {
        return when (paymentMethod) {
            // Debit and credit cards share one label, so the reports cannot tell them apart. A
            // null or unlisted method gives an empty string.
            FixedPricePaymentMethod.DEBIT_CARD -> "tarjeta credito debito"
            FixedPricePaymentMethod.CREDIT_CARD -> "tarjeta credito debito"
            FixedPricePaymentMethod.PREPAID_CREDIT -> "credito disponible"
            FixedPricePaymentMethod.INVOICE -> "proxima factura"
            FixedPricePaymentMethod.PERSONAL_PAY -> "personal pay"
            else -> ""
        }
    }

    fun setFlowForPackType(packType: OptionPackType) {
        // Any pack type other than roaming and passes falls back to the generic purchase flow.
        flow = when (packType) {
            OptionPackType.ROAMING -> "roaming"
            OptionPackType.PASSES -> "pases"
            else -> "compra de pack"
        }
    }

    fun sendPackEvent(packDetail: FixedPricePackDetail, durationText: String) {
        trackViewedItems(buildBundles(packDetail, durationText))
    }

}
