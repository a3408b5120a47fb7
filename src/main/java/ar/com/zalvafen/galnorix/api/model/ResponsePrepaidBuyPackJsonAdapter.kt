/*
 * Converts ResponsePrepaidBuyPack to and from a JSON object with the keys id and status. Reading
 * collects both strings into nullable locals while scanning the keys in any order, then fails if
 * either was absent. Writing emits id, then status.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponsePrepaidBuyPackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponsePrepaidBuyPack>() {
	
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "status"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    override fun toString(): String {
        // 44 is the exact string length: 21 for the prefix, 22 for the name and 1 for the
        // parenthesis.
        return StringBuilder(44).apply {
            append("GeneratedJsonAdapter(")
            append("ResponsePrepaidBuyPack")
            append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): ResponsePrepaidBuyPack {
        reader.beginObject()
        var id: String? = null
        var status: String? = null
        while (reader.hasNext()) {
            // selectName gives 0 for id and 1 for status, following the order in options, and -1
            // for any other key, whose value is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A literal null value throws right away, before the scan ends.
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    }
                }
                1 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull(
                            "status",
                            "status",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // This is reached when a key never appeared; for the input {"status":"ok"} it throws for
        // id.
        if (id == null) {
            throw Util.missingProperty(
                "id",
                "id",
                reader
            )
        }
        if (status == null) {
            throw Util.missingProperty(
                "status",
                "status",
                reader
            )
        }
        return ResponsePrepaidBuyPack(
            id = id,
            status = status
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResponsePrepaidBuyPack?) {
        // Writing null is refused instead of emitting a JSON null.
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
