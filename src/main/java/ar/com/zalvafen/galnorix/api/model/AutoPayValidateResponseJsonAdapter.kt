/*
 * Reads and writes AutoPayValidateResponse as a JSON object whose only known key, "status", holds
 * an AutoPayValidateStatus. The status adapter comes from the Moshi instance passed to the
 * constructor. fromJson loops over the object's names, keeps the "status" value and skips any
 * other name. Reading throws if "status" is null or missing, and toJson rejects a null response
 * instead of writing JSON null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class AutoPayValidateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AutoPayValidateResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val autoPayValidateStatusAdapter: JsonAdapter<AutoPayValidateStatus> = moshi.adapter(
            AutoPayValidateStatus::class.java, emptySet(), "status")
    
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AutoPayValidateResponse").append(')') }
    
    override fun fromJson(reader: JsonReader): AutoPayValidateResponse {
        reader.beginObject()
        var status: AutoPayValidateStatus? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "status" key overwrites the earlier value, and a null one throws at
                // once.
                0 -> status = autoPayValidateStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AutoPayValidateResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: AutoPayValidateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        autoPayValidateStatusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
