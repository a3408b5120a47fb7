/*
 * Moshi adapter for OtherAvailable. Its only key, details, is converted through a
 * List<DetailAvailable> adapter that is resolved once at construction. fromJson skips every other
 * key and requires details to be present and non-null. toJson always writes exactly that one key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [OtherAvailable]
 */
internal class OtherAvailableJsonAdapter(moshi: Moshi) : JsonAdapter<OtherAvailable>() {
    /**
     * 36 is 21 for the prefix, plus 14 for "OtherAvailable", plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("OtherAvailable").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("details")

    private val listOfDetailAvailableAdapter: JsonAdapter<List<DetailAvailable>> =
        moshi.adapter(Types.newParameterizedType(
        List::class.java, DetailAvailable::class.java), emptySet(), "details")

    /**
     * With input {"details": [], "x": 1}, the loop reads an empty list at index 0, skips x through
     * the -1 branch, and returns an OtherAvailable with no entries. With {}, it fails in
     * missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): OtherAvailable {
        var details: List<DetailAvailable>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> details = listOfDetailAvailableAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("details", "details", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OtherAvailable(
            details = details ?: throw Util.missingProperty("details", "details", reader)
        )
    }

    /**
     * A null value throws, so nullable output needs the adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OtherAvailable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("details")
        listOfDetailAvailableAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
