/*
 * Reads and writes a currency conversion request as a JSON object with four string members:
 * to_currency, exchange_rate, timestamp and hash. fromJson gathers each member into a local
 * variable and builds the object only after the whole JSON object has been read. toJson writes the
 * members back in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CurrencyConversionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CurrencyConversionRequest>() {
  /**
   * Option indexes 0 to 3 follow this order, and the when branches in fromJson match on those
   * indexes. Reordering this list means changing those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("to_currency", "exchange_rate",
      "timestamp", "hash")

  /**
   * One adapter is reused for all four members, including the rate and the timestamp, so those
   * travel as JSON strings rather than numbers.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "toCurrency")

  override fun toString(): String = "GeneratedJsonAdapter(" + "CurrencyConversionRequest" + ")"

  override fun fromJson(reader: JsonReader): CurrencyConversionRequest {
    reader.beginObject()
    var toCurrency: String? = null
    var exchangeRate: String? = null
    var timestamp: String? = null
    var hash: String? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit JSON null for any key throws at
      // once instead of being treated as absent.
      when (reader.selectName(options)) {
        0 -> {
          toCurrency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toCurrency", "to_currency", reader)

        }
        1 -> {
          exchangeRate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exchangeRate", "exchange_rate", reader)

        }
        2 -> {
          timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)

        }
        3 -> {
          hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash", reader)

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the four keys is absent from the input, this throws, so every member is required.
    return CurrencyConversionRequest(
        toCurrency = toCurrency ?: throw Util.missingProperty("toCurrency", "to_currency", reader),
        exchangeRate = exchangeRate ?: throw Util.missingProperty("exchangeRate", "exchange_rate", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CurrencyConversionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("to_currency")
    stringAdapter.toJson(writer, value_.toCurrency)
    writer.name("exchange_rate")
    stringAdapter.toJson(writer, value_.exchangeRate)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.name("hash")
    stringAdapter.toJson(writer, value_.hash)
    writer.endObject()
  }
}
