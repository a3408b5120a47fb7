/*
 * Holds three required lists of BalanceDetailContent, one per service, mapped from the JSON keys
 * telephone, tv and internet.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HomeBalanceDetail(
   @Json(name = "telephone")
   public val phone: List<BalanceDetailContent>,
   @Json(name = "tv")
   public val tv: List<BalanceDetailContent>,
   @Json(name = "internet")
   public val internet: List<BalanceDetailContent>
)
