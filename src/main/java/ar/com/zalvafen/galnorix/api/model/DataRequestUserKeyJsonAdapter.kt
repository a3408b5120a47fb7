/*
 * Converts DataRequestUserKey to and from a one-field JSON object, delegating the string value to
 * Moshi's String adapter; unknown keys are skipped while reading.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "ClassName")
class DataRequestUserKeyJsonAdapter(moshi: Moshi) : JsonAdapter<DataRequestUserKey>() {

  private val options: JsonReader.Options = JsonReader.Options.of("subscriber_key")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "subscriberKey")

  override fun toString(): String =
      buildString(40) {
        append("GeneratedJsonAdapter(").append("DataRequestUserKey").append(')')
      }

  override fun fromJson(reader: JsonReader): DataRequestUserKey {
    var subscriberKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is subscriber_key, and -1 means a key outside options, whose name and value are
      // both skipped so the reader stays aligned on the next key.
      when (reader.selectName(options)) {
        0 -> subscriberKey =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriberKey",
                "subscriber_key", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An input like {} reaches here with subscriberKey still null and fails with a
    // missing-property error, whereas {"subscriber_key":null} has already failed above as an
    // unexpected null.
    return DataRequestUserKey(
        subscriberKey = subscriberKey ?: throw Util.missingProperty("subscriberKey", "subscriber_key",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DataRequestUserKey?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriber_key")
    stringAdapter.toJson(writer, value_.subscriberKey)
    writer.endObject()
  }
}
