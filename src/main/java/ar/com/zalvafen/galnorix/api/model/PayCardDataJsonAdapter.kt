/*
 * Maps PayCardData to and from a JSON object. The number goes through Moshi's String adapter, and
 * the brand goes through whatever adapter Moshi resolves for CardBrand. fromJson scans the keys
 * into nullable locals and builds the object only after the closing brace. toJson writes number
 * before brand.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * class PayCardData (
 *   val number: kotlin.String,
 *   val brand: ar.com.zalvafen.galnorix.api.model.CardBrand
 * )
 * ```
 */
@OptIn(ExperimentalStdlibApi::class)
class PayCardDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PayCardData>() {
  /**
   * selectName returns 0 for number and 1 for brand, and these indices drive the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("number", "brand")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  /**
   * The JSON form of CardBrand comes entirely from this looked-up adapter.
   */
  private val cardBrandAdapter: JsonAdapter<CardBrand> = moshi.adapter(CardBrand::class.java,
      emptySet(), "brand")

  /**
   * 33 is the length of GeneratedJsonAdapter(PayCardData).
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PayCardData").append(')') }

  public override fun fromJson(reader: JsonReader): PayCardData {
    var number: String? = null
    var brand: CardBrand? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        // A JSON null brand throws instead of leaving brand null.
        1 -> brand = cardBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand",
            "brand", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value must be skipped so the next loop pass starts at a
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Either key missing throws. For example, {"number":"1"} reaches here with brand null and
    // fails on brand.
    return PayCardData(
        number = number ?: throw Util.missingProperty("number", "number", reader),
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PayCardData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("brand")
    cardBrandAdapter.toJson(writer, value_.brand)
    writer.endObject()
  }
}
