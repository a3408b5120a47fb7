/*
 * Reads and writes AutoDebitPaymentMethodCase with Moshi, using one delegate adapter per property
 * taken from the Moshi instance at construction. Reading collects the three values in any key
 * order and ignores unknown keys. It fails when a key carries JSON null, or, after the object
 * closes, when a key never appeared. Writing emits the three names in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoDebitPaymentMethodCaseJsonAdapter(moshi: Moshi) : JsonAdapter<AutoDebitPaymentMethodCase>() {

    /**
     * Positions here are the indices that selectName yields and that the when branches in fromJson
     * match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "status", "payment_method_case")

    private val paymentMethodCaseTypeAdapter: JsonAdapter<PaymentMethodCaseType> =
            moshi.adapter<PaymentMethodCaseType>(PaymentMethodCaseType::class.java, emptySet(), "type")
    private val paymentMethodCaseStatusAdapter: JsonAdapter<PaymentMethodCaseStatus> =
            moshi.adapter<PaymentMethodCaseStatus>(PaymentMethodCaseStatus::class.java, emptySet(), "status")
    private val autoDebitCaseAdapter: JsonAdapter<AutoDebitCase> =
            moshi.adapter<AutoDebitCase>(AutoDebitCase::class.java, emptySet(), "paymentMethodCase")

    override fun toString(): String {
        return StringBuilder(48).append("GeneratedJsonAdapter(").append("AutoDebitPaymentMethodCase").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AutoDebitPaymentMethodCase {
        var type: PaymentMethodCaseType? = null
        var status: PaymentMethodCaseStatus? = null
        var paymentMethodCase: AutoDebitCase? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    type = this.paymentMethodCaseTypeAdapter.fromJson(reader)
                    // A present but null value fails immediately, before the rest of the object is
                    // read.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    status = this.paymentMethodCaseStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                2 -> {
                    paymentMethodCase = this.autoDebitCaseAdapter.fromJson(reader)
                    if (paymentMethodCase == null) {
                        throw Util.unexpectedNull("paymentMethodCase", "payment_method_case", reader)
                    }
                }
                -1 -> {
                    // Unknown keys and their values are skipped whole, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are checked in the order type, status, paymentMethodCase, so only the first
        // missing one is named; for example, with both type and status missing, the error names
        // type.
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        } else if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        } else if (paymentMethodCase != null) {
            return AutoDebitPaymentMethodCase(type, status, paymentMethodCase)
        } else {
            throw Util.missingProperty("paymentMethodCase", "payment_method_case", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AutoDebitPaymentMethodCase?) {
        // Null input throws instead of writing a JSON null; calling nullSafe() on the adapter
        // handles nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.paymentMethodCaseTypeAdapter.toJson(writer, value_.type)
        writer.name("status")
        this.paymentMethodCaseStatusAdapter.toJson(writer, value_.status)
        writer.name("payment_method_case")
        this.autoDebitCaseAdapter.toJson(writer, value_.paymentMethodCase)
        writer.endObject()
    }

}
