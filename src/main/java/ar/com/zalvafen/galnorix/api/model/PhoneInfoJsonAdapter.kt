/*
 * Converts PhoneInfo to and from a JSON object with one "number" key, using Moshi's String adapter
 * for the value. fromJson matches names against a prebuilt options table and skips unknown keys; a
 * null or absent number throws. toJson writes only number.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneInfo>() {
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PhoneInfo").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("number")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "number")

  public override fun fromJson(reader: JsonReader): PhoneInfo {
    var number: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index in options, which is 0 for "number", or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is only caught after the whole object is read. For example, {"x":1} skips x
    // and then throws here.
    return PhoneInfo(
        number = number ?: throw Util.missingProperty("number", "number", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PhoneInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.endObject()
  }
}
