/*
 * Holds one characteristic's required description text, readable from JSON and passable as a
 * Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ExtraFixedPriceCharacteristic(
  val description: String
) : Parcelable
