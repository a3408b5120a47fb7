/*
 * Converts PendingRequestAmount to and from a JSON object with a required integer "amount" and a
 * required string "unit". fromJson assigns each known key as it comes, skips the rest, and only
 * after endObject checks that both were present; toJson writes amount then unit.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PendingRequestAmountJsonAdapter(moshi: Moshi) : JsonAdapter<PendingRequestAmount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "unit")

  /**
   * A JSON number with a fraction, such as 2.5, cannot be read as an Int and fails in this adapter
   * rather than being rounded.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "unit")

  override fun toString(): String = "GeneratedJsonAdapter(PendingRequestAmount)"

  override fun fromJson(reader: JsonReader): PendingRequestAmount {
    var amount: Int? = null
    var unit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"amount":3,"unit":"x"} yields amount 3 and unit "x"; {"amount":3} throws
        // missingProperty for "unit".
        0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
        1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PendingRequestAmount(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PendingRequestAmount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    intAdapter.toJson(writer, value_.amount)
    writer.name("unit")
    stringAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }
}
