package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Fields missing from the JSON and explicit nulls fail differently: a JSON null on a required key
 * throws unexpectedNull, while an absent key throws missingProperty after the object is read.
 */
class CatitOwnerJsonAdapter(moshi: Moshi) : JsonAdapter<CatitOwner>() {
    /**
     * Indexes returned by selectName follow this list order, so the when branches in fromJson
     * depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "document", "line_number")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Unlike stringAdapter, this one accepts a JSON null, so line_number may be null or absent and
     * stays null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "lineNumber")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CatitOwner").append(')')
    }

    override fun fromJson(reader: JsonReader): CatitOwner {
        reader.beginObject()
        var name: String? = null
        var document: String? = null
        var lineNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name", reader)
                1 -> document = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("document", "document", reader)
                2 -> lineNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their value, so extra server fields
                    // never fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, since each branch overwrites the local variable.
        return CatitOwner(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            document = document ?: throw Util.missingProperty("document", "document",
                    reader),
            lineNumber = lineNumber
        )
    }

    /**
     * A null top-level value is rejected; callers must wrap the adapter with nullSafe() to write
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: CatitOwner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("document")
        stringAdapter.toJson(writer, value_.document)
        writer.name("line_number")
        // line_number is always written, as a JSON null when lineNumber is null.
        nullableStringAdapter.toJson(writer, value_.lineNumber)
        writer.endObject()
    }
}
