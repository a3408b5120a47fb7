/*
 * Converts between SavedCardDeleteRequest and a JSON object whose single key id_crm holds the
 * idCRM string. Reading walks the object key by key, skips unknown keys and fails if id_crm is
 * null or absent; writing emits exactly that one key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for [SavedCardDeleteRequest]
 */
class SavedCardDeleteRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SavedCardDeleteRequest>() {

    /**
     * Position in this list is the number selectName returns, so case 0 below is id_crm; adding a
     * key means adding a matching case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id_crm")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "idCRM")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "SavedCardDeleteRequest" + ")"
    }

    override fun fromJson(reader: JsonReader): SavedCardDeleteRequest {
        var idCRM: String? = null
        reader.beginObject()
        
        @Suppress("LoopWithTooManyJumpStatements")
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    idCRM = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idCRM", "id_crm", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is consumed, so a missing key is reported here; for
        // example {"other":1} skips other and then fails with a missing-property error.
        return SavedCardDeleteRequest(
            idCRM = idCRM ?: throw Util.missingProperty("idCRM", "id_crm", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SavedCardDeleteRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id_crm")
        stringAdapter.toJson(writer, value.idCRM)
        writer.endObject()
    }
}
