/*
 * Reads and writes ReasonNotAdmitted as a JSON object with "title" and "description". The title
 * may be null or missing. The description must be present and non-null, or fromJson throws.
 * Unknown keys are skipped, and a repeated key keeps its last value.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReasonNotAdmittedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReasonNotAdmitted>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

    /**
     * The nullable adapter lets an explicit JSON null title become null instead of raising an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "description")

    override fun fromJson(reader: JsonReader): ReasonNotAdmitted {
        var title: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                // An explicit null description throws here, while a description that never appears
                // is caught after the loop with missingProperty.
                1 -> description = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReasonNotAdmitted(
            title = title,
            description = description ?: throw Util.missingProperty("description",
                    "description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReasonNotAdmitted?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        // A null title still goes through the nullable adapter, so whether the key shows up in the
        // output depends on how the writer handles nulls.
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReasonNotAdmitted)"
}
