/*
 * Parcelable state of a daily internet package: an active flag plus total and unused BigDecimal
 * amounts. Each defaults to false or zero when omitted.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
@JsonClass(generateAdapter = true)
data class DailyInternet(
        val active: Boolean = false,
        @Json(name="amount") var totalAmount: BigDecimal = BigDecimal(0),
        @Json(name="unused_amount") var unusedAmount: BigDecimal = BigDecimal(0)
): Parcelable
