/*
 * Reads and writes Used as a JSON object with the keys amount, unit and formatted_time. fromJson
 * stores each key in a nullable local, skips unknown keys, and builds Used at the end. Because
 * every property accepts null, an absent key and an explicit null both give null, and neither
 * throws. toJson writes all three keys, including those whose value is null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal

class UsedJsonAdapter(moshi: Moshi) : JsonAdapter<Used>() {
  /**
   * The order of the names must match branches 0 to 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "unit",
      "formatted_time")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

  /**
   * The same String adapter is used for both unit and formatted_time.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "unit")

  override fun toString(): String {
    return buildString(26) {
        append("GeneratedJsonAdapter(").append("Used").append(')')
      }
  }

  override fun fromJson(reader: JsonReader): Used {
    var amount: BigDecimal? = null
    var unit: String? = null
    var formatted: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = nullableBigDecimalAdapter.fromJson(reader)
        1 -> unit = nullableStringAdapter.fromJson(reader)
        2 -> formatted = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Used(
        amount = amount,
        unit = unit,
        formatted = formatted
    )
  }

  /**
   * A null value throws here, so nullable values need the nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: Used?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    nullableBigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("unit")
    nullableStringAdapter.toJson(writer, value_.unit)
    writer.name("formatted_time")
    nullableStringAdapter.toJson(writer, value_.formatted)
    writer.endObject()
  }
}
