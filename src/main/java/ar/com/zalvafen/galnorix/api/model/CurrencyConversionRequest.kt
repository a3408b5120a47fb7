/*
 * Carries the target currency along with the exchange rate, timestamp and hash as plain strings;
 * exchangeRate here is a String, not BigDecimal.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class CurrencyConversionRequest(
  @Json(name = "to_currency") val toCurrency: String,
  @Json(name = "exchange_rate") val exchangeRate: String,
  val timestamp: String,
  val hash: String
) : Parcelable
