/*
 * Describes one recommended pack as Moshi reads it from JSON, and can be passed between Android
 * components as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import kotlinx.parcelize.Parcelize

/**
 * Every property except available is required, so a missing or null value for any of them fails
 * parsing; is_available may be absent.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class RecommendedPack(
    val id: String,
    val position: Int,
    val title: String,
    val price: Money,
    val duration: Duration,
    @Json(name = "payment_method") val paymentMethod: PaymentMethod,
    val market: String,
    @Json(name = "is_convergent") val isConvergent: Boolean,
    @Json(name = "metrics") val metrics: Metrics,
    @Json(name = "is_available") val available: Boolean? = null
) : Parcelable
