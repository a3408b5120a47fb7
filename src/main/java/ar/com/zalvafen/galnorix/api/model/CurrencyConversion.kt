/*
 * Holds an exchange quote made of a rate amount, a decimal rate, a timestamp, a converted amount
 * and a hash, serialised under renamed JSON keys and parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class CurrencyConversion(
  @Json(name = "exchange_rate_amount") val rateAmount: Money,
  @Json(name = "exchange_rate") val exchangeRate: BigDecimal,
  val timestamp: String,
  @Json(name = "converted_amount") val convertedAmount: Money,
  val hash: String
) : Parcelable
