/*
 * Converts CatitValidateSmsRequest to and from JSON with Moshi, in the shape of a generated
 * adapter. Reading walks the object once and matches each key by index against options. Each value
 * is kept in a nullable local, and the model is built only after the object closes, so absent keys
 * are detected at the end. Writing emits the four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatitValidateSmsRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CatitValidateSmsRequest>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is transaction_id and 3 is
     * invoice_address_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id",
            "target_line_number", "code", "invoice_address_id")

    /**
     * One adapter serves all four fields, since they share the type String and carry no qualifier
     * annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "transactionId")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CatitValidateSmsRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CatitValidateSmsRequest {
        reader.beginObject()
        var transactionId: String? = null
        var targetLineNumber: String? = null
        var code: String? = null
        var invoiceAddressId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null throws at once rather than waiting for the
                // missing-key check. A repeated key simply overwrites the earlier value.
                0 -> transactionId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("transactionId", "transaction_id", reader)
                1 -> targetLineNumber = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("targetLineNumber", "target_line_number", reader)
                2 -> code = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("code", "code", reader)
                3 -> invoiceAddressId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("invoiceAddressId", "invoice_address_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key, so extra fields in the payload are ignored.
                    reader.skipValue()
                }
            }
        }
        // After endObject, any field still null was absent. The first absent one, in declaration
        // order, is the one reported.
        reader.endObject()
        return CatitValidateSmsRequest(
                transactionId = transactionId ?: throw Util.missingProperty("transactionId",
                        "transaction_id", reader),
                targetLineNumber = targetLineNumber ?: throw
                        Util.missingProperty("targetLineNumber", "target_line_number", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                invoiceAddressId = invoiceAddressId ?: throw
                        Util.missingProperty("invoiceAddressId", "invoice_address_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CatitValidateSmsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.name("target_line_number")
        stringAdapter.toJson(writer, value_.targetLineNumber)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("invoice_address_id")
        stringAdapter.toJson(writer, value_.invoiceAddressId)
        writer.endObject()
    }
}
