/*
 * Banner body text read from the JSON key message, with an optional message_suffix that is null
 * when absent. It is Parcelable so it can travel inside Banner.
 */
package ar.com.zalvafen.galnorix.api.model

import com.zendalix.mobile.commons.api.model.BannerMessageSuffix
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BannerDescription(
    @Json(name = "message") val message: String,
    @Json(name = "message_suffix") val messageSuffix: BannerMessageSuffix? = null
) : Parcelable
