/*
 * Converts DurationTimeline to and from a JSON object with the keys amount and unit, passing each
 * value to the Int and String adapters taken from Moshi at construction. Reading starts from the
 * class defaults, so a missing key keeps 0 or empty text, while an explicit JSON null throws.
 * Writing always emits both keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DurationTimelineJsonAdapter(moshi: Moshi) : JsonAdapter<DurationTimeline>() {
  /**
   * Options pre-encodes the key names, so selectName returns 0 for amount, 1 for unit and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "unit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "unit")

  override fun toString(): String = "GeneratedJsonAdapter(DurationTimeline)"

  override fun fromJson(reader: JsonReader): DurationTimeline {
    // Starting at the defaults means absent keys need no extra tracking. If a key appears twice,
    // the later value overwrites the earlier one.
    var amount: Int? = 0
    var unit: String? = ""
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DurationTimeline(
        amount = amount ?: 0,
        unit = unit ?: ""
    )
  }

  override fun toJson(writer: JsonWriter, value: DurationTimeline?) {
    // A null top-level value is rejected here; a caller that needs JSON null must wrap this
    // adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    intAdapter.toJson(writer, value.amount)
    writer.name("unit")
    stringAdapter.toJson(writer, value.unit)
    writer.endObject()
  }
}
