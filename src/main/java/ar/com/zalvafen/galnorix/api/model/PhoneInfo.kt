/*
 * Carries a phone number string, mapped to JSON key number, and is Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PhoneInfo(@Json(name = "number") val number: String) : Parcelable
