/*
 * Reads and writes RtdPackFooter as a JSON object whose only key is description. fromJson scans
 * every key, keeps description, and skips anything else. It throws when description is null or
 * absent, so a returned footer always has a description. toJson writes that one key back.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RtdPackFooterJsonAdapter(moshi: Moshi) : JsonAdapter<RtdPackFooter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  override fun fromJson(reader: JsonReader): RtdPackFooter {
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Only index 0 can match, since options holds a single name; an explicit null fails here.
        0 -> description = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("description", "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A description still null after endObject means the key was never present, which is reported
    // separately from an explicit null.
    return RtdPackFooter(
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  /**
   * Rejects a null footer; wrap the adapter with nullSafe to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value: RtdPackFooter?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RtdPackFooter").append(')') }
}
