/*
 * Reads and writes RechargeActionButton as a JSON object with the required string keys "type" and
 * "redirect". fromJson matches names against the options table and skips unknown keys. An explicit
 * null throws unexpectedNull right away, while a missing key throws missingProperty after the
 * object ends. toJson writes type and then redirect.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RechargeActionButtonJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeActionButton>() {

    /**
     * Index 0 is type and index 1 is redirect, which match the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("type", "redirect")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(RechargeActionButton)"

    override fun fromJson(reader: JsonReader): RechargeActionButton {
        var type: String? = null
        var redirect: String? = null

        reader.beginObject()
        // A key that appears twice overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )

                1 -> redirect = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "redirect",
                    "redirect",
                    reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // type is checked before redirect, so when both are missing, the error names type.
        return RechargeActionButton(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            redirect = redirect ?: throw Util.missingProperty("redirect", "redirect", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RechargeActionButton?) {
        // A null value throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("redirect")
        stringAdapter.toJson(writer, value.redirect)
        writer.endObject()
    }
}
