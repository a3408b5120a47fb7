/*
 * Converts ZenvaDorStatusResponse to and from a JSON object keyed "payment_id" and "status", with
 * both fields required. fromJson walks the object once, skipping unrecognized keys, and constructs
 * the result only after endObject. toJson writes both keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ZenvaDorStatusResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ZenvaDorStatusResponse>() {
    /**
     * Example: a body using "purchase_id" instead matches no index here, is skipped, and then
     * fails as a missing id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "payment_id",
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

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ZenvaDorStatusResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ZenvaDorStatusResponse {
        var id: String? = null
        var status: PackStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails at once via unexpectedNull; a repeated key overwrites the
                // earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "payment_id",
                    reader)
                1 -> status = packStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
            }
        }

        reader.endObject()
        // Keys never seen fail here via missingProperty, reporting the Kotlin name and the JSON
        // key.
        return ZenvaDorStatusResponse(
            id = id ?: throw Util.missingProperty("id", "payment_id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ZenvaDorStatusResponse?) {
        // toJson has no null form for the whole object; writing null needs the adapter wrapped
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("payment_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("status")
        packStatusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
