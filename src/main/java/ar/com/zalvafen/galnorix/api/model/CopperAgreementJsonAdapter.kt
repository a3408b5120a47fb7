/*
 * Maps CopperAgreement to and from a JSON object with the keys "account_id" and "address".
 * fromJson collects both strings in one pass and skips any other key. It builds the object only
 * after the closing brace, once both strings are present. toJson writes the two keys in that
 * order, and a single String adapter handles both properties.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CopperAgreementJsonAdapter(moshi: Moshi) : JsonAdapter<CopperAgreement>() {
    /**
     * The position of each name decides the branch: 0 is "account_id" and 1 is "address".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account_id", "address")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "agreementId")

    override fun toString(): String = "GeneratedJsonAdapter(CopperAgreement)"

    override fun fromJson(reader: JsonReader): CopperAgreement {
        reader.beginObject()
        var agreementId: String? = null
        var agreementAddress: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is left unread by selectName, so it is skipped together
                    // with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Error messages name both the Kotlin property and the JSON key, for example
                    // agreementId and account_id; a repeated key keeps the last value.
                    agreementId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agreementId", "account_id", reader)
                }
                1 -> {
                    agreementAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agreementAddress", "address", reader)
                }
            }
        }
        reader.endObject()
        // Input such as {"account_id":"7"} fails here with a missing-property error for address.
        return CopperAgreement(
                agreementId = agreementId ?: throw Util.missingProperty("agreementId", "account_id", reader),
                agreementAddress = agreementAddress ?: throw Util.missingProperty("agreementAddress", "address", reader))
    }

    override fun toJson(writer: JsonWriter, value: CopperAgreement?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_id")
        stringAdapter.toJson(writer, value.agreementId)
        writer.name("address")
        stringAdapter.toJson(writer, value.agreementAddress)
        writer.endObject()
    }
}
