/*
 * Converts BillingLastInvoice to and from a JSON object keyed invoice_id, expiration_date,
 * period_name and period_number. fromJson reads the object in one pass, matching each key by its
 * index in the options table and handing the value to a String, Date or Int adapter taken from the
 * Moshi instance. The model is built only after the closing brace, so keys may come in any order
 * but all four must be present and non-null. toJson writes the four keys in a fixed order and
 * rejects a null value.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class BillingLastInvoiceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BillingLastInvoice>() {
    /**
     * The key order here fixes the indices 0 to 3 that selectName returns in fromJson, so
     * reordering it would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invoice_id",
        "expiration_date", "period_name", "period_number")

    /**
     * One String adapter serves both invoice_id and period_name.
     */
    private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "invoiceId")

    /**
     * The date text format is whatever adapter the supplied Moshi instance provides for Date.
     */
    private val dateAdapter: JsonAdapter<Date> =
		moshi.adapter(Date::class.java, emptySet(), "expirationDate")

    private val intAdapter: JsonAdapter<Int> =
		moshi.adapter(Int::class.java, emptySet(), "periodNumber")

    /**
     * The capacity of 40 is the exact length of the result: 21 characters for the prefix, 18 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
		append("GeneratedJsonAdapter(").append("BillingLastInvoice").append(')') }

    override fun fromJson(reader: JsonReader): BillingLastInvoice {
        // Each field starts as null so that, after the loop, an absent key can be told apart from
        // one that was read.
        var invoiceId: String? = null
        var expirationDate: Date? = null
        var periodName: String? = null
        var periodNumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A known key gives its index and any other key gives -1; if a key repeats, the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, which is a different error
                // from a key that is missing altogether.
                0 -> invoiceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invoiceId", "invoice_id", reader)
                1 -> expirationDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expirationDate", "expiration_date", reader)
                2 -> periodName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("periodName", "period_name", reader)
                3 -> periodNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("periodNumber", "period_number", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed, because skipping only the name would leave its value
                    // to be read as the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are checked in declaration order, so the first gap is the one reported;
        // for example, an object holding only invoice_id fails on expirationDate.
        return BillingLastInvoice(
			invoiceId = invoiceId ?: throw Util.missingProperty("invoiceId", "invoice_id", reader),
            expirationDate = expirationDate ?: throw Util.missingProperty("expirationDate", "expiration_date", reader),
            periodName = periodName ?: throw Util.missingProperty("periodName", "period_name", reader),
            periodNumber = periodNumber ?: throw Util.missingProperty("periodNumber", "period_number", reader)
        )
    }

    /**
     * Null is refused rather than written as JSON null, so callers with nullable values need the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: BillingLastInvoice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output key order is fixed whatever order the input used.
        writer.beginObject()
        writer.name("invoice_id")
        stringAdapter.toJson(writer, value_.invoiceId)
        writer.name("expiration_date")
        dateAdapter.toJson(writer, value_.expirationDate)
        writer.name("period_name")
        stringAdapter.toJson(writer, value_.periodName)
        writer.name("period_number")
        intAdapter.toJson(writer, value_.periodNumber)
        writer.endObject()
    }
}
