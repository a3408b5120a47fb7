/*
 * Reads and writes SavedCardRequestModel as a JSON object with keys id and security_code, both
 * required non-null strings. fromJson accepts them in any order, skips other keys and builds the
 * model only after the object closes; toJson writes both keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for [SavedCardRequestModel]
 */
class SavedCardRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<SavedCardRequestModel>() {

    /**
     * Index 0 is id and 1 is security_code; fromJson matches selectName's return value against
     * these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "security_code")
    /**
     * One string adapter serves both fields because both are plain non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "SavedCardRequestModel" + ")"
    }

    override fun fromJson(reader: JsonReader): SavedCardRequestModel {
        var id: String? = null
        var securityCode: String? = null
        
        reader.beginObject()
        
        @Suppress("LoopWithTooManyJumpStatements")
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    securityCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securityCode",
                        "security_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a"} passes the loop but throws a missing-property error for securityCode
        // here; {"id":null} fails earlier inside the loop as an unexpected null.
        return SavedCardRequestModel(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                securityCode = securityCode ?: throw Util.missingProperty("securityCode",
                    "security_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SavedCardRequestModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("security_code")
        stringAdapter.toJson(writer, value.securityCode)
        writer.endObject()
    }
}
