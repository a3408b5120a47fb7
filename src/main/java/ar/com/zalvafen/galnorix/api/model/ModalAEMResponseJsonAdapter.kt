/*
 * Reads and writes the JSON object that wraps one required "modal" entry as a ModalAEMResponse.
 * Parsing walks the object's names once and hands the "modal" value to the ModalContent adapter
 * taken from the supplied Moshi. Every other name is discarded. Writing emits the same one-key
 * object.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A Moshi Json Adapter for ModalAEMResponse.
 *
 * @param moshi configured Moshi object.
 */
class ModalAEMResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ModalAEMResponse>() {
    private val options = JsonReader.Options.of("modal")
    private val modalContentAdapter: JsonAdapter<ModalContent> = moshi.adapter(ModalContent::class.java, setOf(), "modal")

    /**
     * Capacity 38 is the exact length of the result: 21 characters of prefix, 16 for the class
     * name and one closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ModalAEMResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ModalAEMResponse {
        reader.beginObject()
        var modal: ModalContent? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    modal = modalContentAdapter.fromJson(reader)
                    // An explicit JSON null for "modal" fails here, while an absent key fails at
                    // construction below; a repeated key keeps the last value read.
                    if (modal == null) {
                        throw Util.unexpectedNull("modal", "modal", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModalAEMResponse(
            modal = modal ?: throw Util.missingProperty("modal", "modal", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModalAEMResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("modal")
        modalContentAdapter.toJson(writer, value_.modal)
        writer.endObject()
    }
}
