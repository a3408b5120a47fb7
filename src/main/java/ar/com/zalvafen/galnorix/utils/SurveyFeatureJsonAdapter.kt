/*
 * Reads and writes SurveyFeature as a JSON object with two string keys, storing each key that
 * selectName matches in a local. Both fields go through one shared String adapter. A null value
 * fails at once, while a missing key fails only after the object is closed, and unknown keys are
 * skipped.
 */
package ar.com.zalvafen.galnorix.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SurveyFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<SurveyFeature>() {
    /**
     * The order of names matters: index 0 maps to flow and 1 to id in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("flow", "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "flow")

    override fun fromJson(reader: JsonReader): SurveyFeature {
        var flow: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"id":"a","x":2,"flow":"b"} sets id, skips x with its value, then sets
            // flow, so key order in the input is free.
            when (reader.selectName(options)) {
                0 -> flow = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("flow", "flow", reader)
                1 -> id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Flow is checked before id, so an object missing both keys reports flow.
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

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SurveyFeature").append(')')
    }
}
