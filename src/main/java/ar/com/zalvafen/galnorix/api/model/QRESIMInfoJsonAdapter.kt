/*
 * Converts QRESIMInfo to and from a JSON object with the string keys "b64", "size" and "format".
 * All three are optional on input: fromJson reads each through a nullable adapter, skips other
 * keys, and turns any absent or null value into an empty string; toJson writes all three keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QRESIMInfoJsonAdapter(moshi: Moshi) : JsonAdapter<QRESIMInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("b64", "size", "format")

  /**
   * This one nullable String adapter is shared by all three keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "b64")

  override fun toString(): String = "GeneratedJsonAdapter(QRESIMInfo)"

  override fun fromJson(reader: JsonReader): QRESIMInfo {
    var b64: String? = null
    var size: String? = null
    var format: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> b64 = nullableStringAdapter.fromJson(reader)
        1 -> size = nullableStringAdapter.fromJson(reader)
        2 -> format = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return QRESIMInfo(
        b64 = b64 ?: "",
        size = size ?: "",
        format = format ?: ""
    )
  }

  override fun toJson(writer: JsonWriter, value_: QRESIMInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("b64")
    nullableStringAdapter.toJson(writer, value_.b64)
    writer.name("size")
    nullableStringAdapter.toJson(writer, value_.size)
    writer.name("format")
    nullableStringAdapter.toJson(writer, value_.format)
    writer.endObject()
  }
}
