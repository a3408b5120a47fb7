/*
 * Reads and writes PersonalPaySuccessResponse as a JSON object with seven required keys. fromJson
 * matches each key's index in options and dispatches it to one of three value adapters, for
 * PaymentStatus, String or BigDecimal. It collects the results into nullable locals and skips
 * unknown keys, then builds the object only if all seven were seen. toJson emits the same keys in
 * the same order as options. The three adapters are obtained from Moshi once, at construction, and
 * reused on every call.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

/**
 * [JsonAdapter] for [PersonalPaySuccessResponse].
 */
@Suppress("DEPRECATION", "UnusedImport", "unused")
class PersonalPaySuccessResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalPaySuccessResponse>() {
    /**
     * selectName returns the position in this list, and branches 0 to 6 rely on this exact order;
     * inserting a key means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "payment_id", "payment_reference",
            "amount", "debt", "flow", "service_reference")

    /**
     * How status text maps to PaymentStatus depends on whichever adapter Moshi supplies for that
     * type.
     */
    private val paymentStatusAdapter: JsonAdapter<PaymentStatus> =
            moshi.adapter(PaymentStatus::class.java, emptySet(), "status")

    /**
     * Shared by paymentId, paymentReference, flow and serviceReference.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "paymentId")

    /**
     * Shared by amount and debt.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
            moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

    override fun toString(): String = "GeneratedJsonAdapter(PersonalPaySuccessResponse)"

    override fun fromJson(reader: JsonReader): PersonalPaySuccessResponse {
        // Every local starts null so that after the loop an absent key can be told apart from one
        // that was read.
        var status: PaymentStatus? = null
        var paymentId: String? = null
        var paymentReference: String? = null
        var amount: BigDecimal? = null
        var debt: BigDecimal? = null
        var flow: String? = null
        var serviceReference: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options give -1 and fall through to the skip branch.
            when (reader.selectName(options)) {
                0 -> status = paymentStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                1 -> paymentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentId",
                        "payment_id", reader)
                2 -> paymentReference = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("paymentReference", "payment_reference", reader)
                // For example, "amount": null throws here, naming both the property amount and the
                // JSON key.
                3 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                4 -> debt = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debt",
                        "debt", reader)
                5 -> flow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flow",
                        "flow", reader)
                6 -> serviceReference = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("serviceReference", "service_reference", reader)
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // Skipping the value as well keeps the reader aligned on the next key.
                  reader.skipValue()
                }
            }
        }
        // The object is fully consumed before any required-key check runs.
        reader.endObject()
        // Named arguments are evaluated in the order written, so if both amount and flow are
        // missing, amount is the one reported.
        return PersonalPaySuccessResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            paymentId = paymentId ?: throw Util.missingProperty("paymentId", "payment_id", reader),
            paymentReference = paymentReference ?: throw Util.missingProperty("paymentReference",
                    "payment_reference", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            debt = debt ?: throw Util.missingProperty("debt", "debt", reader),
            flow = flow ?: throw Util.missingProperty("flow", "flow", reader),
            serviceReference = serviceReference ?: throw Util.missingProperty("serviceReference",
                    "service_reference", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalPaySuccessResponse?) {
        // A null value is rejected; wrap this adapter with nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written on every call, since none of the fields can be null.
        writer.beginObject()
        writer.name("status")
        paymentStatusAdapter.toJson(writer, value_.status)
        writer.name("payment_id")
        stringAdapter.toJson(writer, value_.paymentId)
        writer.name("payment_reference")
        stringAdapter.toJson(writer, value_.paymentReference)
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, value_.amount)
        writer.name("debt")
        bigDecimalAdapter.toJson(writer, value_.debt)
        writer.name("flow")
        stringAdapter.toJson(writer, value_.flow)
        writer.name("service_reference")
        stringAdapter.toJson(writer, value_.serviceReference)
        writer.endObject()
    }
}
