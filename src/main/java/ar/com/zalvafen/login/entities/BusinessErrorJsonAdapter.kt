/*
 * Converts BusinessError to and from JSON through Moshi, with one delegate adapter per property.
 * Reading matches keys by their position in options, keeps the last value seen for each key, and
 * skips unknown keys. Only after the whole object is read does it build the result. Writing emits
 * all three keys in a fixed order, including message and params when they are null.
 */
package ar.com.zalvafen.login.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BusinessErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BusinessError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "params")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter<Map<String, String>?>(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, String::class.java), emptySet(), "params")

  override fun fromJson(reader: JsonReader): BusinessError {
    // Held as a nullable Int so that a missing code can be told apart from a present one before
    // construction.
    var code: Int? = null
    var message: String? = null
    var params: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Only code is checked. A JSON null here throws, while a null message or params is stored
        // as null.
        0 -> code = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("code", "code", reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> params = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the code key never appeared, construction fails with a missing-property error naming both
    // the property and the JSON key.
    return BusinessError(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        message = message,
        params = params
    )
  }

  override fun toJson(writer: JsonWriter, value_: BusinessError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("params")
    nullableMapOfStringStringAdapter.toJson(writer, value_.params)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BusinessError)"
}
