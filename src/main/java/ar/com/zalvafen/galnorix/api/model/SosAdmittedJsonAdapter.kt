/*
 * Reads and writes SosAdmitted as a JSON object whose keys equal its property names. fromJson
 * scans the keys in any order, ignores unknown ones, and then builds the object. toJson writes
 * both keys in a fixed order. isAdmitted is required and non-null, while reason may be null or
 * absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SosAdmittedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SosAdmitted>() {

    private val options: JsonReader.Options = JsonReader.Options.of("isAdmitted", "reason")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isAdmitted")

    private val nullableReasonNotAdmittedAdapter: JsonAdapter<ReasonNotAdmitted?> =
            moshi.adapter<ReasonNotAdmitted?>(ReasonNotAdmitted::class.java, emptySet(),
            "reason")

    override fun toString(): String = "GeneratedJsonAdapter(" + "SosAdmitted" + ")"

    override fun fromJson(reader: JsonReader): SosAdmitted {
        var isAdmitted: Boolean? = null
        var reason: ReasonNotAdmitted? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null isAdmitted throws here; if the key never appears, the constructor call
                // below throws missingProperty instead.
                0 -> isAdmitted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAdmitted", "isAdmitted", reader)
                // An absent key and an explicit null both leave reason null, so the two cases
                // cannot be told apart afterwards.
                1 -> reason = nullableReasonNotAdmittedAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SosAdmitted(
            isAdmitted = isAdmitted ?: throw Util.missingProperty("isAdmitted", "isAdmitted", reader),
            reason = reason
        )
    }

    override fun toJson(writer: JsonWriter, value_: SosAdmitted?) {
        // Null cannot be written directly; callers must wrap this adapter with nullSafe to write
        // nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAdmitted")
        booleanAdapter.toJson(writer, value_.isAdmitted)
        writer.name("reason")
        nullableReasonNotAdmittedAdapter.toJson(writer, value_.reason)
        writer.endObject()
    }
}
