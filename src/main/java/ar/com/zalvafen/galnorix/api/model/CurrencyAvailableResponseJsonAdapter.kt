/*
 * Converts CurrencyAvailableResponse to and from a JSON object whose snake_case keys map onto its
 * four properties. Reading makes a single pass over the object. Each key is matched against the
 * prebuilt options table, and its value goes to an adapter that Moshi supplied at construction.
 * Required fields are checked only once the object has closed. Writing emits the keys in a fixed
 * order through the same adapters.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CurrencyAvailableResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CurrencyAvailableResponse>() {
  /**
   * The position of each key here is the index that selectName returns, so this order must stay in
   * step with the branches 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("card_type", "card_brand",
      "dollar_payment_accepted", "currency_conversion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "dollarAccepted")

  private val nullableCurrencyConversionAdapter: JsonAdapter<CurrencyConversion?> =
      moshi.adapter(CurrencyConversion::class.java, emptySet(), "currencyConversion")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CurrencyAvailableResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CurrencyAvailableResponse {
    var cardType: String? = null
    var cardBrand: String? = null
    var dollarAccepted: Boolean? = null
    var currencyConversion: CurrencyConversion? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching key in options, or -1 for any key it does not
      // know.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, and the error names both the
        // Kotlin property and the JSON key.
        0 -> cardType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType",
            "card_type", reader)
        1 -> cardBrand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardBrand",
            "card_brand", reader)
        2 -> dollarAccepted = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dollarAccepted", "dollar_payment_accepted", reader)
        // A JSON null or an absent key both leave this as null, so a response without a conversion
        // is valid.
        3 -> currencyConversion = nullableCurrencyConversionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value discards the unknown entry whole, nested objects
          // included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key overwrites the earlier value, so {"card_type":"a","card_type":"b"} yields
    // "b". A required key that never appeared throws missingProperty.
    return CurrencyAvailableResponse(
        cardType = cardType ?: throw Util.missingProperty("cardType",
            "card_type", reader),
        cardBrand = cardBrand ?: throw Util.missingProperty("cardBrand",
            "card_brand", reader),
        dollarAccepted = dollarAccepted ?: throw Util.missingProperty("dollarAccepted",
            "dollar_payment_accepted", reader),
        currencyConversion = currencyConversion
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CurrencyAvailableResponse?) {
    // A null response cannot be written as an object, so callers who need null output must wrap
    // the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_type")
    stringAdapter.toJson(writer, value_.cardType)
    writer.name("card_brand")
    stringAdapter.toJson(writer, value_.cardBrand)
    writer.name("dollar_payment_accepted")
    booleanAdapter.toJson(writer, value_.dollarAccepted)
    writer.name("currency_conversion")
    nullableCurrencyConversionAdapter.toJson(writer, value_.currencyConversion)
    writer.endObject()
  }
}
