/*
 * Parcelable holder of recharge details for analytics, so it can travel in a Bundle; every field
 * is nullable and defaults to null.
 */
package app.recharge.analytics

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalyticsRechargeWrapper(
    val transactionId: String? = null,
    val isBestDeal: Boolean? = null,
    val isRtd: Boolean? = null,
    val cardBrand: CardBrand? = null,
    val rechargeResponse: RechargeResponse? = null
) : Parcelable
