/*
 * Converts CensusMobileServiceConfirm to and from a JSON object with the keys line_number and
 * market. Reading collects each value into a nullable local, skips unknown keys, and builds the
 * object only after the closing brace is consumed. Because of this, both keys are required but may
 * come in any order. Writing always emits both keys in the same fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated class code
 */
public class CensusMobileServiceConfirmJsonAdapter(moshi: Moshi) :
        JsonAdapter<CensusMobileServiceConfirm>() {
  /**
   * The position of each name sets the number selectName returns: 0 for line_number and 1 for
   * market, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("line_number", "market")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lineNumber")


  override fun fromJson(reader: JsonReader): CensusMobileServiceConfirm {
    var lineNumber: String? = null
    var market: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the name is not in options. A key that appears twice overwrites its earlier
      // value.
      when (reader.selectName(options)) {
        0 -> lineNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineNumber", "line_number", reader)
        1 -> market = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("market", "market", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CensusMobileServiceConfirm(
        lineNumber = lineNumber ?: throw Util.missingProperty("lineNumber", "line_number", reader),
        market = market ?: throw Util.missingProperty("market", "market", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CensusMobileServiceConfirm?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("line_number")
    stringAdapter.toJson(writer, value.lineNumber)
    writer.name("market")
    stringAdapter.toJson(writer, value.market)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CensusMobileServiceConfirm").append(')')
    }
}
