/*
 * Maps Info to and from a JSON object with one optional key, "rtd_type". Unlike the other adapters
 * here, fromJson never throws for a missing or null value. Both cases leave the field null, and
 * unknown keys are skipped. toJson always emits the key and delegates the value, null included, to
 * the RtdType adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InfoJsonAdapter(moshi: Moshi) : JsonAdapter<Info>() {

    private val options: JsonReader.Options = JsonReader.Options.of("rtd_type")

    private val nullableRtdTypeAdapter: JsonAdapter<RtdType> = moshi.adapter(RtdType::class.java, emptySet(), "rtdType")

    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Info").append(')')
        }

    override fun fromJson(reader: JsonReader): Info {
        var type: RtdType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here is accepted as is and stored as a null type.
                0 -> type = nullableRtdTypeAdapter.fromJson(reader)
                -1 -> {
                // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                  }
            }
        }
        reader.endObject()

        // With no "rtd_type" key, for example {}, the result is Info(null).
        return Info(type)

    }

    override fun toJson(writer: JsonWriter, value_: Info?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rtd_type")
        // The key is written even when rtdType is null, with null handed to the RtdType adapter.
        nullableRtdTypeAdapter.toJson(writer, value_.rtdType)
        writer.endObject()
    }
}
