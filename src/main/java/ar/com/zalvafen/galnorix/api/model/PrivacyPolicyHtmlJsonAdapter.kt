/*
 * Maps PrivacyPolicyHtml to and from a JSON object that holds a single string under html. The
 * string itself is handled by Moshi's String adapter. Reading tolerates extra keys but requires
 * html to be present and non-null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrivacyPolicyHtmlJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacyPolicyHtml>() {
    private val options: JsonReader.Options = JsonReader.Options.of("html")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "html")
    
    /**
     * The capacity 39 matches the result exactly: 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PrivacyPolicyHtml").append(')')
    }
    
    override fun fromJson(reader: JsonReader): PrivacyPolicyHtml {
        var html: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here instead of falling through to the missing-key
                // check.
                0 -> html = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("html", "html", reader)
                -1 -> {
                    // Keys other than html are discarded along with any nested value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If html never appeared, missingProperty throws before construction.
        return PrivacyPolicyHtml(
                html = html ?: throw Util.missingProperty("html", "html", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: PrivacyPolicyHtml?) {
        // Writing null throws; wrap this adapter with nullSafe() for nullable values.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("html")
        stringAdapter.toJson(writer, value_.html)
        writer.endObject()
    }
}
