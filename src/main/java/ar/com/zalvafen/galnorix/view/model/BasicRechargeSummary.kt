/*
 * Carries one recharge option to the view: credit amounts, an optional benefit, and optional type,
 * duration and message.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.RechargeType
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code, so instances can be passed in a Bundle.
 */
@Parcelize
data class BasicRechargeSummary(
    val id: String,
    val creditAmount: BasicRechargeAmount,
    val extraCreditAmount: BasicRechargeAmount,
    val benefit: BasicRtdRechargeBenefit?,
    val rechargeType: RechargeType? = null,
    val isBestDeal: Boolean = false,
    val duration: Duration? = null,
    val rechargeMessage: String? = null
    ) : Parcelable
