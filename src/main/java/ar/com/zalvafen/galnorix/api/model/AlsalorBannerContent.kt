/*
 * Wraps a banner's text, which is read from and written to the JSON key "plaintext" rather than
 * the property name.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AlsalorBannerContent(@Json(name = "plaintext") val plainText: String) : Parcelable
