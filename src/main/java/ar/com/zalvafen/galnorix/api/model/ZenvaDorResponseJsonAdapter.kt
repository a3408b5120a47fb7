/*
 * Converts ZenvaDorResponse to and from a JSON object with "purchase_id" and "status". fromJson
 * fills locals from each recognized key and skips other keys, then builds the object only after
 * the whole object is read. toJson writes both keys in fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ZenvaDorResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ZenvaDorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "purchase_id",
        "status"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val packStatusAdapter: JsonAdapter<PackStatus> = moshi.adapter(
        PackStatus::class.java,
        emptySet(), "status"
    )

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ZenvaDorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ZenvaDorResponse {
        var id: String? = null
        var status: PackStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with a null value fails immediately via unexpectedNull; if a key
                // repeats, the last value wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "purchase_id",
                    reader)
                1 -> status = packStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
            }
        }

        reader.endObject()
        // A key never seen leaves its local null and fails here via missingProperty, naming both
        // the Kotlin property and the JSON key.
        return ZenvaDorResponse(
            id = id ?: throw Util.missingProperty("id", "purchase_id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ZenvaDorResponse?) {
        // Null values are rejected here; callers wanting null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("purchase_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("status")
        packStatusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
