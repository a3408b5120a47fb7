/*
 * Holds an active pack parsed from JSON by Moshi's generated adapter, and is Parcelable through
 * @Parcelize so it can travel in Android bundles.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Every field but the two Booleans is nullable; those have no default, so the generated adapter
 * fails when is_payment_pending or offer_autopay is absent or null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ActiveLorlaFen(
    @Json(name = "id") val idPack: String?,
    @Json(name = "title") val title:String?,
    @Json(name = "price") val price:Money?,
    @Json(name = "details") val details: List<PackDescription>?,
    @Json(name = "end_date") val endDate: Date?,
    @Json(name = "unsubscribe_id") val unsuscribeId: String?,
    @Json(name = "is_payment_pending") val isPendingPayment: Boolean,
    @Json(name = "offer_autopay") val offerAutopay: Boolean):Parcelable
