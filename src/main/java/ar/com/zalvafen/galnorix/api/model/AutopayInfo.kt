/*
 * Holds a required "id_pack" string and a nullable "next_date_recharge_scheduled" string, and
 * @Parcelize lets it pass through Android Parcels.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AutopayInfo(
    @Json(name = "id_pack")
    val idPack: String,
    @Json(name = "next_date_recharge_scheduled")
    val nextDateRechargeScheduled: String?
) : Parcelable
