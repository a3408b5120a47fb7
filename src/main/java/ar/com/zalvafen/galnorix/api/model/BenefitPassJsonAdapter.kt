/*
 * Reads and writes a BenefitPass as a JSON object with a single required id string, passing the
 * value to Moshi's String adapter. Unknown keys are skipped while reading, and a null or absent id
 * raises an error.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** @see BenefitPass */
class BenefitPassJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenefitPass>() {

    private val options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(BenefitPass)"
    }

    override fun fromJson(reader: JsonReader): BenefitPass {

        reader.beginObject()
        var id: String? = null

        while (reader.hasNext()) {
            // Only id maps to index 0. Any other key yields -1 and is skipped along with its
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
            }
        }

        reader.endObject()

        // If id never appeared, the local variable stays null and a missing-property error is
        // thrown. If id appeared twice, the last value wins.
        return BenefitPass(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BenefitPass?
    ) {

        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
