/*
 * Converts the new-password body to and from JSON with one shared String adapter. fromJson accepts
 * the four keys in any order, skips unknown keys and throws on an explicit null as soon as it is
 * read. toJson writes the keys in the fixed order line_number, new_password, token_check, code.
 */
package ar.com.zalvafen.login.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OTPNewPasswordBodyModelJsonAdapter(moshi: Moshi) : JsonAdapter<OTPNewPasswordBodyModel>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("line_number", "new_password", "token_check", "code")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "lineNumber")

    override
    fun toString(): String {
        // The capacity of 45 equals the 21-character prefix, the 23-character class name and the
        // closing bracket.
        val result = StringBuilder(45)
        result.append("GeneratedJsonAdapter(").append("OTPNewPasswordBodyModel").append(')')
        return result.toString()
    }

    override
    fun fromJson(reader: JsonReader): OTPNewPasswordBodyModel {
        var lineNumber: String? = null
        var newPassword: String? = null
        var tokenCheck: String? = null
        var smsCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 3 is "code", which fills smsCode. An input such as {"code":null} throws
            // unexpectedNull, naming both smsCode and code.
            when (reader.selectName(options)) {
                0 -> lineNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lineNumber", "line_number", reader)
                1 -> newPassword = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("newPassword", "new_password", reader)
                2 -> tokenCheck = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenCheck", "token_check", reader)
                3 -> smsCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("smsCode", "code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When several keys are absent, the order of these checks decides which one is reported:
        // lineNumber before newPassword, then tokenCheck, then smsCode.
        return OTPNewPasswordBodyModel(
            lineNumber ?: throw Util.missingProperty("lineNumber", "line_number", reader),
            newPassword ?: throw Util.missingProperty("newPassword", "new_password", reader),
            tokenCheck ?: throw Util.missingProperty("tokenCheck", "token_check", reader),
            smsCode ?: throw Util.missingProperty("smsCode", "code", reader)
        )
    }

    override
    fun toJson(writer: JsonWriter, value_: OTPNewPasswordBodyModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The four values are written without null checks, relying on the non-null property types.
        writer.beginObject()
        writer.name("line_number")
        stringAdapter.toJson(writer, value_.lineNumber)
        writer.name("new_password")
        stringAdapter.toJson(writer, value_.newPassword)
        writer.name("token_check")
        stringAdapter.toJson(writer, value_.tokenCheck)
        writer.name("code")
        stringAdapter.toJson(writer, value_.smsCode)
        writer.endObject()
    }
}
