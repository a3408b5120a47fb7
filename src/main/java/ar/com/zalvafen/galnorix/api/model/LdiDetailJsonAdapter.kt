/*
 * Converts LdiDetail to and from JSON with Moshi, using one String adapter for both fields. Since
 * neither field has a default, fromJson needs no mask or reflection: it reads keys in any order,
 * then builds the object directly or fails.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LdiDetailJsonAdapter(moshi: Moshi) : JsonAdapter<LdiDetail>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status", "status_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): LdiDetail {
        var status: String? = null
        var statusType: String? = null
        reader.beginObject()
        // Unknown keys are skipped with their values, and a repeated key overwrites the earlier
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                }

                1 -> statusType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("statusType", "status_type", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty here; an
        // explicit JSON null already threw unexpectedNull inside the loop.
        return LdiDetail(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            statusType = statusType ?: throw Util.missingProperty("statusType", "status_type", reader)
        )
    }

    /**
     * Both keys are always written, status first, then status_type.
     */
    override fun toJson(writer: JsonWriter, value_: LdiDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("status_type")
        stringAdapter.toJson(writer, value_.statusType)
        writer.endObject()
    }

    public override fun toString(): String {
        return StringBuilder(31).append("GeneratedJsonAdapter(").append("LdiDetail").append(')').toString()
    }
}
