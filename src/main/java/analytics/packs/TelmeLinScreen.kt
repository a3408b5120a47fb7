/*
 * Reports analytics for the internet pack list: the list view when packs are available, or an
 * empty-state message impression when none are. A selection sends a ProductItemEvent carrying the
 * picked pack's fields plus a one-item bundle. Credit messages report the joined message and
 * credit text. Every item is filed under the fixed internet packs category, and the currency comes
 * from the inherited currency() call.
 */
package analytics.packs

import analytics.events2.ProductItemEvent
import analytics.events2.ViewItemList
import analytics.events2.VoiceMessageGenericImpression
import analytics2.AnalyticsTracker
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import app.analytics4.AnalyticsUtils
import com.google.firebase.analytics.FirebaseAnalytics

class TelmeLinScreen(screenName: String) : AnalyticsTracker(screenName, "compra de pack") {

    /**
     * Builds one Bundle per pack with one-based positions; for two packs the indices are 1 and 2.
     */
    private fun buildItemBundles(packs: List<PackFixedPriceDetail>): List<Bundle> {
        return packs.mapIndexed { index, packDetail ->
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, packDetail.id)
                putString(FirebaseAnalytics.Param.ITEM_NAME, packDetail.name)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "packs de internet")
                putDouble(FirebaseAnalytics.Param.PRICE, packDetail.price.value.toDouble())
                putString(FirebaseAnalytics.Param.CURRENCY, currency())
                putLong(FirebaseAnalytics.Param.INDEX, (index + 1).toLong())
                AnalyticsUtils.putItemVariant(this, packDetail.isRtd, packDetail.isBestDeal ?: false)
            }
        }
    }

    /**
     * Unlike the list bundles, this one has no index. Instead it adds a section string, chosen by
     * whether any of the pack's payment methods is prepaid credit.
     */
    private fun buildItemBundle(packDetail: PackFixedPriceDetail) = listOf(
        Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, packDetail.id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, packDetail.name)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "packs de internet")
            putDouble(FirebaseAnalytics.Param.PRICE, packDetail.price.value.toDouble())
            putString(FirebaseAnalytics.Param.CURRENCY, currency())
            putString("section", if (packDetail.paymentMethods.any { it.paymentMethod == FixedPricePaymentMethod.PREPAID_CREDIT }) "pagalos en tu proxima factura" else "pagalos con credito disponible")
            AnalyticsUtils.putItemVariant(this, packDetail.isRtd, packDetail.isBestDeal ?: false)
        }
    )

    /**
     * messageInCaseEmpty is sent only when packs is empty. Otherwise it is ignored and the list
     * event goes out instead.
     */
    fun sendListEvent(packs: List<PackFixedPriceDetail>, messageInCaseEmpty: String) {
        if (packs.isNotEmpty()) {
            sendEvent(ViewItemList(screenName, screenName, getFlow(), "detailed page", buildItemBundles(packs)))
        } else {
            sendEvent(
                VoiceMessageGenericImpression(
                    type = "empty state",
                    message = messageInCaseEmpty,
                    screenName = screenName,
                    flow = flow
                )
            )
        }
    }

    /**
     * Expects index to be a valid position in packs, or the lookup throws. The raw zero-based
     * index goes into the event, while the item bundle carries no position.
     */
    fun sendSelectItemEvent(index: Int, packs: List<PackFixedPriceDetail>) {
        sendEvent(
            ProductItemEvent(
                index,
                screenName,
                packs[index].id,
                packs[index].name,
                "packs de internet",
                packs[index].price.value.toDouble(),
                screenName,
                getFlow(),
                "detailed page",
                buildItemBundle(packs[index]),
                "select_item",
                AnalyticsUtils.resolveItemVariant(packs[index].isRtd, packs[index].isBestDeal),
                currency()
            )
        )
    }

    fun sendCreditEvent(message: String, credit: String) {
        // For message "Saldo" and credit "50", the text sent is "Saldo 50".
        val fullMessage = String.format("%1\$s %2\$s", message, credit)
        sendEvent(
            VoiceMessageGenericImpression(
                type = "generic",
                message = fullMessage,
                flow = flow,
                section = "content",
                screenName = screenName,
                component = "mis disponibles"
            )
        )
    }

}
