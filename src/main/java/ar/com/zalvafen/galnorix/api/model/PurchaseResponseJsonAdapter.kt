/*
 * Reads and writes PurchaseResponse as a JSON object using Moshi. The two Money fields go through
 * one shared Money adapter, and the payment method goes through its own adapter. All three
 * properties are required. fromJson collects them in nullable locals while scanning keys in any
 * order, then builds the object only after the closing brace.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class PurchaseResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchaseResponse>() {

    /**
     * selectName returns an index into this list. Indexes 0, 1 and 2 must line up with the when
     * branches in fromJson, and -1 marks an unrecognized key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("recharge", "new_credit", "payment_method")
    /**
     * This adapter is reused for both recharge and new_credit because they share the Money type.
     */
    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "recharge")
    private val rechargePaymentMethodResponseAdapter: JsonAdapter<RechargePaymentMethodResponse> =
        moshi.adapter(RechargePaymentMethodResponse::class.java, emptySet(), "paymentMethod")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PurchaseResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PurchaseResponse {
        var recharge: Money? = null
        var newCredit: Money? = null
        var paymentMethod: RechargePaymentMethodResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the three keys throws unexpectedNull
                // immediately instead of being stored.
                0 -> recharge =
                    moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recharge", "recharge", reader)
                1 -> newCredit =
                    moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newCredit", "new_credit", reader)
                2 -> paymentMethod =
                    rechargePaymentMethodResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the response do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object throws missingProperty here. For example, an object with
        // only recharge and new_credit fails on paymentMethod.
        return PurchaseResponse(
            recharge = recharge ?: throw Util.missingProperty("recharge", "recharge", reader),
            newCredit = newCredit ?: throw Util.missingProperty("newCredit", "new_credit", reader),
            paymentMethod = paymentMethod ?: throw Util.missingProperty(
                "paymentMethod",
                "payment_method",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recharge")
        moneyAdapter.toJson(writer, value_.recharge)
        writer.name("new_credit")
        moneyAdapter.toJson(writer, value_.newCredit)
        writer.name("payment_method")
        rechargePaymentMethodResponseAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }
}
