/*
 * Parcelable recharge option holding a title, a duration and a BigDecimal credit amount, with the
 * parceling code generated by Parcelize.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.Duration
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class BasicBestRechargeOption(
    val title: String,
    val duration: Duration,
    val creditAmount: BigDecimal,
) : Parcelable
