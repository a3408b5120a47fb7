package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Model for payment Options
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class RechargeOptions(
  @Json(name = "title") val title: String,
  @Json(name = "description") val description: RechargeDescription,
  @Json(name = "type") val paymentType: RechargeOptionType,
  @Json(name = "is_enabled") val isEnabled: Boolean
) : Parcelable
