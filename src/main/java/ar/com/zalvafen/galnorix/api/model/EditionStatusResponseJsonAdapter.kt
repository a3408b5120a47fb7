/*
 * Parses and writes the one-field status object, delegating the status value to Moshi's
 * EditionStatus adapter. The read loop keeps only the status key and discards every other key. The
 * response is built after the object closes. Writing always produces an object containing just the
 * status key.
 */
package ar.com.zalvafen.galnorix.api.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class EditionStatusResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<EditionStatusResponse>() {
    /**
     * With one option, selectName yields 0 for status and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val editionStatusAdapter: JsonAdapter<EditionStatus> =
            moshi.adapter(EditionStatus::class.java, emptySet(), "status")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("EditionStatusResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): EditionStatusResponse {
        var status: EditionStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null status throws; a repeated status key keeps the last value.
                0 -> status = editionStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no status key, such as {}, reaches here with status null and throws
        // missingProperty.
        return EditionStatusResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    /**
     * A null response throws instead of producing JSON null; nullSafe() is needed to write
     * nullable values.
     */
    override fun toJson(writer: JsonWriter, editionStatusResponse: EditionStatusResponse?) {
        if (editionStatusResponse == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("status")
        editionStatusAdapter.toJson(writer, editionStatusResponse.status)
        writer.endObject()
    }
}
