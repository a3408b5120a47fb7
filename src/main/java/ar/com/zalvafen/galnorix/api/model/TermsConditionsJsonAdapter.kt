/*
 * Reads and writes TermsConditions as a JSON object with the keys "id" and "terms_and_conditions".
 * Both fields are strings, so one string adapter serves both. fromJson collects values by option
 * index, skips unknown keys, and builds the model only after endObject. toJson writes both keys in
 * a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermsConditionsJsonAdapter(moshi: Moshi) : JsonAdapter<TermsConditions>() {
    /**
     * Index 0 stands for "id" and index 1 for "terms_and_conditions"; the when branches below
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "terms_and_conditions")

    /**
     * This adapter is shared by both fields even though the lookup is labelled "id".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(TermsConditions)"

    override fun fromJson(reader: JsonReader): TermsConditions {
        var id: String? = null
        var termsAndConditions: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    val value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    id = value_
                }
                1 -> {
                    val value_ = stringAdapter.fromJson(reader)
                    // A JSON null for the text throws here and is not treated as missing.
                    if (value_ == null) {
                        throw Util.unexpectedNull("termsAndConditions", "terms_and_conditions", reader)
                    }
                    termsAndConditions = value_
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared throws missingProperty. For example, {"id":"1"} fails on
        // termsAndConditions.
        return TermsConditions(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                termsAndConditions = termsAndConditions ?: throw Util.missingProperty("termsAndConditions",
                        "terms_and_conditions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TermsConditions?) {
        // Writing null is refused, and callers must use nullSafe() instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("terms_and_conditions")
        stringAdapter.toJson(writer, value_.termsAndConditions)
        writer.endObject()
    }
}
