/*
 * A Parcelable wrapper whose JSON key "type" holds a nested FixedPricePaymentMethod object rather
 * than a string.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PaymentMethodWrapper(@Json(name = "type") val paymentMethod: FixedPricePaymentMethod)
  : Parcelable
