/*
 * Reads and writes PostLoginUpdateRequest as a JSON object whose only known key is
 * "mobile_numbers", passing the list to a List<String> adapter built from a parameterized type.
 * Unknown keys are skipped while reading.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PostLoginUpdateRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostLoginUpdateRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mobile_numbers")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "lines")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PostLoginUpdateRequest").append(')') }

  override fun fromJson(reader: JsonReader): PostLoginUpdateRequest {
    var lines: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null list throws here, while an absent key is only detected after the loop; a
        // repeated key keeps the last value.
        0 -> lines = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lines", "mobile_numbers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PostLoginUpdateRequest(
        lines = lines ?: throw Util.missingProperty("lines", "mobile_numbers", reader)
    )
  }

  /**
   * Null cannot be written directly; callers that need it must use the nullSafe() wrapper named in
   * the message.
   */
  override fun toJson(writer: JsonWriter, value_: PostLoginUpdateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile_numbers")
    listOfStringAdapter.toJson(writer, value_.lines)
    writer.endObject()
  }
}
