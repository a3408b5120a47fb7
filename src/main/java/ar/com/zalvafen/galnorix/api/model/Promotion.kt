package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * The JSON key date_applied maps to dateApplied; description is required, and the others
 * default to none: the older plan screen reads a promotion's gift, final price, method and discount.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Promotion(val description: String,
                     @Json(name = "date_applied") val dateApplied: String? = null,
                     val period: String? = null,
                     @Json(name = "gift_info") val giftInfo: String? = null,
                     @Json(name = "final_price") val finalPrice: Money = Money(BigDecimal.ZERO, "", "", ""),
                     val method: String? = null,
                     val discount: BigDecimal? = null ) : Parcelable
