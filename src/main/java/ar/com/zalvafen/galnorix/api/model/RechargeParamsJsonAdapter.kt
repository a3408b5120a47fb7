/*
 * Converts RechargeParams to and from a JSON object whose only recognized key is default_value.
 * fromJson walks the object key by key, matching names through the prepared options, and builds
 * the model once the object is closed. toJson writes that single key back through the same string
 * adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RechargeParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RechargeParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("default_value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "defaultValue")
    /**
     * Capacity 36 is the exact length: 21 for the prefix, 14 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("RechargeParams")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RechargeParams {
        var defaultValue: String? = null
        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once; if the key appears twice, the later value
                    // wins.
                    defaultValue = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("defaultValue", "default_value", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is only detected here, after the whole object has been consumed.
        return RechargeParams(
            defaultValue = defaultValue ?: throw
                Util.missingProperty("defaultValue", "default_value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RechargeParams?) {
        if(value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default_value")
        stringAdapter.toJson(writer, value_.defaultValue)
        writer.endObject()
    }
}
