/*
 * Reads and writes SurveyFeature as a JSON object with the string fields "flow" and "id", using
 * one String adapter for both. Unknown names are skipped with their values. A null value for
 * either field throws as soon as it is read. A field still missing when the object closes throws
 * while the instance is built, so every result holds both strings.
 */
package ar.com.zalvafen.galnorix.utils.pririmex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADVERTENCIA: Este archivo fue generado automáticamente.
 */
class SurveyFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<SurveyFeature>() {
  /**
   * Order matters here: selectName returns 0 for "flow" and 1 for "id", which matches the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("flow", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "flow")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SurveyFeature").append(')') }

  override fun fromJson(reader: JsonReader): SurveyFeature {
    var flow: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> flow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flow", "flow",
            reader)
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SurveyFeature(
        flow = flow ?: throw Util.missingProperty("flow", "flow", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SurveyFeature?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flow")
    stringAdapter.toJson(writer, value.flow)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
