/*
 * Reads and writes SavedCardAddedRequest as a JSON object of three strings through Moshi. One
 * shared String adapter serves every field. fromJson fills nullable local holders as names arrive,
 * in any order, and builds the request only once the object is closed. toJson always emits number,
 * expiration_date and security_code, in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SavedCardAddedRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SavedCardAddedRequest>() {
    /**
     * Order matters: selectName returns 0, 1 or 2 by position here, and the when branches below
     * depend on that.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "expiration_date", "security_code")
    /**
     * The "number" label only names this adapter; it is reused for expiration_date and
     * security_code too.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")

    override fun toString(): String = StringBuilder(43).append("GeneratedJsonAdapter(").append("SavedCardAddedRequest").append(')').toString()

    override fun fromJson(reader: JsonReader): SavedCardAddedRequest {
        var number: String? = null
        var expirationDate: String? = null
        var securityCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    reader.skipName()
                    // Unrecognized keys give -1 and are discarded together with their value.
                    reader.skipValue()
                }
                0 -> {
                    // A value that is present but null fails at once, and the error names both the
                    // Kotlin property and the JSON key.
                    number = stringAdapter.fromJson(reader) ?: throw unexpectedNull("number", "number", reader)
                }
                1 -> {
                    expirationDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("expirationDate", "expiration_date", reader)
                }
                2 -> {
                    securityCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("securityCode", "security_code", reader)
                }
            }
        }
        reader.endObject()
        // Each absent key throws missingProperty; for example, an object with only number and
        // expiration_date fails on securityCode.
        return SavedCardAddedRequest(
            number = number ?: throw missingProperty("number", "number", reader),
            expirationDate = expirationDate ?: throw missingProperty("expirationDate", "expiration_date", reader),
            securityCode = securityCode ?: throw missingProperty("securityCode", "security_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SavedCardAddedRequest?) {
        // Null is refused instead of being written; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."); else {
            writer.beginObject()
            writer.name("number")
            stringAdapter.toJson(writer, value_.number)
            writer.name("expiration_date")
            stringAdapter.toJson(writer, value_.expirationDate)
            writer.name("security_code")
            stringAdapter.toJson(writer, value_.securityCode)
            writer.endObject()
        }
    }
}
