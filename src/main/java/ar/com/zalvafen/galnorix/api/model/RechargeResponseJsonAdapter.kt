/*
 * Converts RechargeResponse to and from JSON. It has two required Money objects, recharge and
 * new_credit, and a required payment_method object. Parsing of the nested values goes to the Money
 * and RechargePaymentMethodResponse adapters obtained from Moshi. This adapter only matches keys,
 * rejects nulls and checks that every field was present. toJson writes the three keys in a fixed
 * order with the same names the reader accepts.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class RechargeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RechargeResponse>() {

    /**
     * The positions fix the indices in fromJson: recharge is 0, new_credit is 1 and payment_method
     * is 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("recharge", "new_credit", "payment_method")

    /**
     * This one Money adapter decodes both recharge and new_credit.
     */
    private val moneyAdapter: JsonAdapter<Money> =
        moshi.adapter(Money::class.java, emptySet(), "recharge")

    private val rechargePaymentMethodResponseAdapter: JsonAdapter<RechargePaymentMethodResponse> =
        moshi.adapter(RechargePaymentMethodResponse::class.java, emptySet(), "paymentMethod")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RechargeResponse)"
    }

    override fun fromJson(reader: JsonReader): RechargeResponse {
        var recharge: Money? = null
        var newCredit: Money? = null
        var paymentMethod: RechargePaymentMethodResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys and a repeated key, where the last value wins, pass without error. Only
            // nulls and missing keys fail.
            when (reader.selectName(options)) {
                0 -> recharge = moneyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recharge", "recharge", reader)
                1 -> newCredit = moneyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("newCredit", "new_credit", reader)
                2 -> paymentMethod = rechargePaymentMethodResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only here, after the whole object is consumed. For example, an
        // object without payment_method throws a missing-property error for paymentMethod.
        return RechargeResponse(
            recharge = recharge
                ?: throw Util.missingProperty("recharge", "recharge", reader),
            newCredit = newCredit
                ?: throw Util.missingProperty("newCredit", "new_credit", reader),
            paymentMethod = paymentMethod
                ?: throw Util.missingProperty("paymentMethod", "payment_method", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RechargeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Field values are delegated to the nested adapters, so their JSON form is decided there.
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
