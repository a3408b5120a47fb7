/*
 * Holds optional internet, TV and phone info, mapped from the JSON keys "internet", "tv" and
 * "phone". Each field defaults to null, and the model can be put in a Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class HomeAccountStateApiModel (

    @Json(name = "internet")
    val internetInfo: InternetInfo? = null,
    @Json(name = "tv")
    val tvInfo: TvInfo? = null,
    @Json(name = "phone")
    val phoneInfo: PhoneInfo? = null
) : Parcelable {
}
