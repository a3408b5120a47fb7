/*
 * Converts SosOptionData to and from a JSON object with Moshi. fromJson matches each key against
 * options and passes the values to the enum and String adapters obtained at construction. It
 * checks the required fields once the object ends. toJson writes id, title and description in that
 * order. Unknown keys are skipped.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SosOptionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SosOptionData>() {

    /**
     * Index 0 is id, which fills sosOptionType rather than a property named id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description")

    private val sosOptionTypeAdapter: JsonAdapter<SosOptionType> =
            moshi.adapter<SosOptionType>(SosOptionType::class.java, emptySet(), "sosOptionType")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "title")

    /**
     * This is kept separate from stringAdapter because description accepts null while title does
     * not.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "description")

    override fun toString(): String = "GeneratedJsonAdapter(" + "SosOptionData" + ")"

    override fun fromJson(reader: JsonReader): SosOptionData {
        var sosOptionType: SosOptionType? = null
        var title: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id value throws unexpectedNull, and a null title does the same in the
                // next branch.
                0 -> sosOptionType = sosOptionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sosOptionType", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"pack","title":"T"} yields PACK_SOS_OPTION, title T and a null
        // description; leaving out title throws missingProperty.
        return SosOptionData(
            sosOptionType = sosOptionType ?: throw Util.missingProperty("sosOptionType", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description
        )
    }

    override fun toJson(writer: JsonWriter, value_: SosOptionData?) {
        // Passing null throws; wrap this adapter with nullSafe to write a nullable value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        sosOptionTypeAdapter.toJson(writer, value_.sosOptionType)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
