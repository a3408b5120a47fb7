/*
 * Converts AutoPayValidateRequest to and from a JSON object with one known key, "type", which
 * holds an array of AutoPayValidateType values. The list adapter is obtained from Moshi once, at
 * construction. fromJson walks the object's names, decoding "type" through that adapter and
 * skipping any other name, while toJson writes that single key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class AutoPayValidateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AutoPayValidateRequest>() {
    /**
     * selectName gives 0 for "type" and -1 for any other name, and the when in fromJson branches
     * on that result.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val listOfAutoPayValidateTypeAdapter: JsonAdapter<List<AutoPayValidateType>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, AutoPayValidateType::class.java),
            emptySet(), "type")
    
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AutoPayValidateRequest").append(')') }
    
    override fun fromJson(reader: JsonReader): AutoPayValidateRequest {
        reader.beginObject()
        var type: List<AutoPayValidateType>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = listOfAutoPayValidateTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} leaves type null after the loop, so missingProperty throws here, while
        // {"type":null} has already thrown unexpectedNull inside the loop.
        return AutoPayValidateRequest(
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: AutoPayValidateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        listOfAutoPayValidateTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
