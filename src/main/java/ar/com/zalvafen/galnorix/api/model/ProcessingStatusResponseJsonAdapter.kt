/*
 * Reads and writes ProcessingStatusResponse as a JSON object with a single status key, passing the
 * enum value to the ProcessingStatus adapter Moshi supplies. fromJson skips any other keys and
 * requires status to be present and non-null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProcessingStatusResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProcessingStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val processingStatusAdapter: JsonAdapter<ProcessingStatus> =
      moshi.adapter(ProcessingStatus::class.java, emptySet(), "status")

  /**
   * 46 is the exact length of the text built: 21 prefix characters, 24 for the type name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ProcessingStatusResponse").append(')') }

  override fun fromJson(reader: JsonReader): ProcessingStatusResponse {
    var status: ProcessingStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is status; any unlisted key gives -1, and its whole value is skipped, nested
      // objects included.
      when (reader.selectName(options)) {
        0 -> status = processingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "status", "status", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProcessingStatusResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProcessingStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    processingStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
