/*
 * Converts the code-request body to and from JSON, using a single String adapter for all three
 * fields. fromJson collects the keys in any order, rejects an explicit null at once and a missing
 * key after the object closes. toJson always writes line_number, token_recaptcha and country_code
 * in that order.
 */
package ar.com.zalvafen.login.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OTPBodyModelJsonAdapter(moshi: Moshi) : JsonAdapter<OTPBodyModel>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("line_number", "token_recaptcha", "country_code")

    /**
     * One adapter serves every field because all three are String; the "lineNumber" argument only
     * names the field in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "lineNumber")

    override
    fun toString(): String {
        // The capacity of 34 is exactly 21 characters for the prefix, 12 for the class name and 1
        // for the bracket.
        val result = StringBuilder(34)
        result.append("GeneratedJsonAdapter(").append("OTPBodyModel").append(')')
        return result.toString()
    }

    override
    fun fromJson(reader: JsonReader): OTPBodyModel {
        var lineNumber: String? = null
        var tokenRecaptcha: String? = null
        var countryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys map to indices 0, 1 and 2 in the order of the options table; any other key
            // gives -1, and its name and value are skipped.
            when (reader.selectName(options)) {
                0 -> lineNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lineNumber", "line_number", reader)
                1 -> tokenRecaptcha = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenRecaptcha", "token_recaptcha", reader)
                2 -> countryCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("countryCode", "country_code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its variable null. For example,
        // {"line_number":"1","country_code":"54"} throws missingProperty for tokenRecaptcha.
        return OTPBodyModel(
            lineNumber ?: throw Util.missingProperty("lineNumber", "line_number", reader),
            tokenRecaptcha ?: throw Util.missingProperty("tokenRecaptcha", "token_recaptcha", reader),
            countryCode ?: throw Util.missingProperty("countryCode", "country_code", reader)
        )
    }

    override
    fun toJson(writer: JsonWriter, value_: OTPBodyModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("line_number")
        stringAdapter.toJson(writer, value_.lineNumber)
        writer.name("token_recaptcha")
        stringAdapter.toJson(writer, value_.tokenRecaptcha)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }
}
