/*
 * Converts PaymentMethodResponse to and from a JSON object with the keys type and brand. fromJson
 * reads the keys in any order, skips unknown ones and builds the object once the whole object has
 * been read. toJson writes both keys in a fixed order. Neither field may be null: a JSON null
 * raises unexpectedNull, and an absent key raises missingProperty.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentMethodResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodResponse>() {
  /**
   * Indexes 0 and 1 returned by selectName map to type and brand in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "brand")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val cardBrandAdapter: JsonAdapter<CardBrand> = moshi.adapter(CardBrand::class.java,
      emptySet(), "brand")

  /**
   * The capacity of 43 is 21 characters for the prefix, 21 for "PaymentMethodResponse" and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PaymentMethodResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentMethodResponse {
    var type: String? = null
    var brand: CardBrand? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> brand = cardBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand",
            "brand", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A duplicate key keeps the last value read, because each match overwrites the local.
    return PaymentMethodResponse(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader)
    )
  }

  /**
   * A null value is rejected; wrapping the adapter with nullSafe lets it write JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentMethodResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("brand")
    cardBrandAdapter.toJson(writer, value_.brand)
    writer.endObject()
  }
}
