/*
 * Converts InvoiceDetail to and from JSON. fromJson reads the object's keys one by one, dispatches
 * on each key's position in a fixed name list, and hands each value to an adapter taken from the
 * Moshi instance at construction. A null or missing details value makes the read fail.
 * outstanding_credit_with_unit may be absent or null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvoiceDetailJsonAdapter(moshi: Moshi) : JsonAdapter<InvoiceDetail>() {
    /**
     * selectName returns an index into this list, so the 0 and 1 branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("outstanding_credit_with_unit",
            "details")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "outstandingCreditWithUnit")

    private val detailOfInvoiceAdapter: JsonAdapter<DetailOfInvoice> =
            moshi.adapter(DetailOfInvoice::class.java, emptySet(), "details")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("InvoiceDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): InvoiceDetail {
        var outstandingCreditWithUnit: String? = null
        var details: DetailOfInvoice? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent key and a JSON null both leave this null, and neither is an error.
                0 -> outstandingCreditWithUnit = nullableStringAdapter.fromJson(reader)
                1 -> {
                    details = detailOfInvoiceAdapter.fromJson(reader)
                    if (details == null) {
                        throw Util.unexpectedNull("details", "details", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed with their value so the loop stays on a key
                    // boundary; for example, an extra "id" key is ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no details key was seen, this throws missingProperty. If a key appears twice, the
        // last value wins.
        return InvoiceDetail(
                outstandingCreditWithUnit,
                details ?: throw Util.missingProperty("details", "details", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InvoiceDetail?) {
        // Null input is rejected here, so callers that need to write null must wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("outstanding_credit_with_unit")
        nullableStringAdapter.toJson(writer, value_.outstandingCreditWithUnit)
        writer.name("details")
        detailOfInvoiceAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
