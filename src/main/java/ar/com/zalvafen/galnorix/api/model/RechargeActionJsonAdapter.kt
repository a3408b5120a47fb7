/*
 * Reads and writes RechargeAction as a JSON object whose one required key "params" holds a nested
 * RechargeParams. fromJson hands that nested value to the RechargeParams adapter obtained from
 * Moshi, skips any other key with its whole value, and checks presence after endObject; toJson
 * delegates the nested object the same way.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RechargeActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RechargeAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("params")
    /**
     * Looked up once at construction and reused for every nested params read and write.
     */
    private val rechargeParamsAdapter: JsonAdapter<RechargeParams> = moshi.adapter<RechargeParams>(RechargeParams::class.java, emptySet(), "params")

    /**
     * The 36 passed to buildString is only the initial capacity.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("RechargeAction")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RechargeAction {
        var params: RechargeParams? = null
        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                // "params": null throws here, while {} gets past the loop and throws
                // missingProperty below.
                0 -> params = rechargeParamsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("params", "params", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RechargeAction(
            params = params ?: throw Util.missingProperty("params", "params", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RechargeAction?) {
        if(value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("params")
        rechargeParamsAdapter.toJson(writer, value_.params)
        writer.endObject()
    }
}
