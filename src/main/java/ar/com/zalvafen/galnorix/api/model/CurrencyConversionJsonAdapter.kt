/*
 * Reads and writes CurrencyConversion as a flat JSON object of five keys, all of them required.
 * Both amounts go through one shared Money adapter, while timestamp and hash share one String
 * adapter. fromJson gathers the values into nullable locals as their keys arrive in any order, and
 * it skips unknown keys. It builds the object only after endObject, so a missing key is reported
 * once the whole object has been consumed.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

import java.math.BigDecimal

public class CurrencyConversionJsonAdapter(moshi: Moshi) : JsonAdapter<CurrencyConversion>() {
  /**
   * The order of these keys defines the indices 0 to 4 that the when branches in fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exchange_rate_amount",
      "exchange_rate", "timestamp", "converted_amount", "hash")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "rateAmount")

  /**
   * Moshi's built-in adapters do not cover BigDecimal, so the Moshi instance passed in has to
   * provide one or this lookup fails when the adapter is constructed.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "exchangeRate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "timestamp")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CurrencyConversion").append(')') }

  public override fun fromJson(reader: JsonReader): CurrencyConversion {
    var rateAmount: Money? = null
    var exchangeRate: BigDecimal? = null
    var timestamp: String? = null
    var convertedAmount: Money? = null
    var hash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and for a repeated key the last value wins.
      when (reader.selectName(options)) {
        0 -> rateAmount = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rateAmount",
            "exchange_rate_amount", reader)
        1 -> exchangeRate = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("exchangeRate", "exchange_rate", reader)
        2 -> timestamp = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
        // The converted amount reuses moneyAdapter, so it follows exactly the same Money format as
        // exchange_rate_amount.
        3 -> convertedAmount = moneyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("convertedAmount", "converted_amount", reader)
        4 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field falls back to missingProperty, so an object lacking any of the five keys, such as
    // one without hash, throws rather than producing a partial value.
    return CurrencyConversion(
        rateAmount = rateAmount ?: throw Util.missingProperty("rateAmount", "exchange_rate_amount",
            reader),
        exchangeRate = exchangeRate ?:
            throw Util.missingProperty("exchangeRate", "exchange_rate", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        convertedAmount = convertedAmount ?:
            throw Util.missingProperty("convertedAmount", "converted_amount", reader),
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CurrencyConversion?) {
    // Writing null is refused here, so nullable output needs nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Key order on output is fixed and matches the options table, whatever order the input used.
    writer.beginObject()
    writer.name("exchange_rate_amount")
    moneyAdapter.toJson(writer, value_.rateAmount)
    writer.name("exchange_rate")
    bigDecimalAdapter.toJson(writer, value_.exchangeRate)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.name("converted_amount")
    moneyAdapter.toJson(writer, value_.convertedAmount)
    writer.name("hash")
    stringAdapter.toJson(writer, value_.hash)
    writer.endObject()
  }
}
