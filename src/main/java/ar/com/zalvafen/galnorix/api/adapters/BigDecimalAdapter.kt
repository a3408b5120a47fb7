/*
 * Moshi adapter that reads BigDecimal values from JSON strings and writes them back as Double
 * numbers.
 */
package ar.com.zalvafen.galnorix.api.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.math.BigDecimal

class BigDecimalAdapter {
    @FromJson
    fun fromJson(string: String): BigDecimal = BigDecimal(string)

    @ToJson
    fun toJson(value: BigDecimal): Double = value.toDouble()
}
