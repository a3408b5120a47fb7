package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * All three fields are required strings, so one string adapter serves them all.
 */
class CatitSendSmsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CatitSendSmsRequest>() {
    /**
     * The Kotlin field lineNumber maps to the JSON key target_line_number, and these indexes drive
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id",
        "target_line_number", "invoice_address_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "transactionId")


    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CatitSendSmsRequest").append(')')
    }

    /**
     * A JSON null for any field throws unexpectedNull at once; an absent key throws
     * missingProperty after the object closes.
     */
    override fun fromJson(reader: JsonReader): CatitSendSmsRequest {
        reader.beginObject()
        var transactionId: String? = null
        var lineNumber: String? = null
        var invoiceAddressId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> transactionId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("transactionId", "transaction_id", reader)
                1 -> lineNumber = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("lineNumber", "target_line_number", reader)
                2 -> invoiceAddressId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("invoiceAddressId", "invoice_address_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed with their values so extra fields do not break
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CatitSendSmsRequest(
            transactionId = transactionId ?: throw Util.missingProperty("transactionId",
                    "transaction_id", reader),
            lineNumber = lineNumber ?: throw Util.missingProperty("lineNumber",
                    "target_line_number", reader),
            invoiceAddressId = invoiceAddressId ?: throw Util.missingProperty("invoiceAddressId",
                    "invoice_address_id", reader)
        )
    }

    /**
     * A null request throws here; wrap the adapter with nullSafe() if null must be written.
     */
    override fun toJson(writer: JsonWriter, value_: CatitSendSmsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.name("target_line_number")
        stringAdapter.toJson(writer, value_.lineNumber)
        writer.name("invoice_address_id")
        stringAdapter.toJson(writer, value_.invoiceAddressId)
        writer.endObject()
    }
}
