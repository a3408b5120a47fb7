/*
 * Holds a text value, a list of label strings and a flag for label placement, mapped from JSON by
 * Moshi and passed between Android components through the Parcelable code that Parcelize
 * generates.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class AdditionalInfo(
  @Json(name = "value")
  val additionalText: String,
  @Json(name = "labels")
  val additionalIcons: List<String>,
  @Json(name = "labels_to_start")
  val iconsToStart: Boolean
) : Parcelable
