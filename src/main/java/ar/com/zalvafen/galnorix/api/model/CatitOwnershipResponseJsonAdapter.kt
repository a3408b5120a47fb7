package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CatitOwnershipResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CatitOwnershipResponse>() {
    /**
     * Branch numbers in fromJson are positions in this list: 0 current_owner, 1 new_owner, 2
     * transaction_id, 3 invoice_address.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_owner",
        "new_owner", "transaction_id", "invoice_address")

    /**
     * One adapter serves both owners, so both follow the CatitOwner rules for name, document and
     * line_number.
     */
    private val catitOwnerAdapter: JsonAdapter<CatitOwner> =
            moshi.adapter(CatitOwner::class.java, emptySet(), "currentOwner")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "transactionId")

    /**
     * The parameterized type lets Moshi build a List<InvoiceAddress> adapter; a JSON null yields
     * null.
     */
    private val nullableListOfInvoiceAddressAdapter: JsonAdapter<List<InvoiceAddress>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, InvoiceAddress::class.java),
            emptySet(), "invoiceAddress")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CatitOwnershipResponse").append(')')
    }

    /**
     * current_owner, new_owner and transaction_id are required; a null value throws at once, a
     * missing key throws after endObject.
     */
    override fun fromJson(reader: JsonReader): CatitOwnershipResponse {
        reader.beginObject()
        var currentOwner: CatitOwner? = null
        var newOwner: CatitOwner? = null
        var transactionId: String? = null
        var invoiceAddress: List<InvoiceAddress>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currentOwner = catitOwnerAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currentOwner", "current_owner", reader)
                1 -> newOwner = catitOwnerAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("newOwner", "new_owner", reader)
                2 -> transactionId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("transactionId", "transaction_id", reader)
                3 -> invoiceAddress = nullableListOfInvoiceAddressAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are skipped so new server fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required fields are checked in declaration order, so the first one absent is
        // reported.
        return CatitOwnershipResponse(
            currentOwner = currentOwner ?: throw Util.missingProperty("currentOwner",
                    "current_owner", reader),
            newOwner = newOwner ?: throw Util.missingProperty("newOwner", "new_owner",
                    reader),
            transactionId = transactionId ?: throw Util.missingProperty("transactionId",
                    "transaction_id", reader),
            invoiceAddress = invoiceAddress
        )
    }

    /**
     * Writing a null response throws; wrap in nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: CatitOwnershipResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_owner")
        catitOwnerAdapter.toJson(writer, value_.currentOwner)
        writer.name("new_owner")
        catitOwnerAdapter.toJson(writer, value_.newOwner)
        writer.name("transaction_id")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.name("invoice_address")
        // invoice_address is written even when null, as a JSON null.
        nullableListOfInvoiceAddressAdapter.toJson(writer, value_.invoiceAddress)
        writer.endObject()
    }
}
