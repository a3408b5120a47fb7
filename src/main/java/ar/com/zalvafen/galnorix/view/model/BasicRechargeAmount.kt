/*
 * Parcelable amount that pairs display text with its BigDecimal value; currency and symbol default
 * to null when omitted.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class BasicRechargeAmount(
    val formatted: String,
    val value: BigDecimal,
    val currency: String? = null,
    val symbol: String? = null
) : Parcelable
