/*
 * Reads and writes AutoDebitDetail JSON with Moshi. Each field goes to its own adapter, and each
 * adapter is fetched once when this adapter is built. fromJson collects fields into nullable
 * locals as keys arrive in any order, then builds the object. Only subscribed is mandatory; the
 * payment method and the list stay null when they are absent or null. toJson writes all three keys
 * in a fixed order and passes each value to its adapter as it is.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AutoDebitDetailJsonAdapter(moshi: Moshi) : JsonAdapter<AutoDebitDetail>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("subscribed", "payment_method", "payment_method_list")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "subscribed")

    private val nullablePaymentMethodDebitAdapter: JsonAdapter<PaymentMethodDebit?> =
        moshi.adapter(PaymentMethodDebit::class.java, emptySet(), "paymentMethodDebit")

    /**
     * Types.newParameterizedType builds the List<PaymentMethodDebit> type, so Moshi picks an
     * adapter that parses each element as PaymentMethodDebit rather than treating it as a raw
     * list.
     */
    private val nullableListOfPaymentMethodDebitAdapter: JsonAdapter<List<PaymentMethodDebit>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PaymentMethodDebit::class.java),
                emptySet(), "paymentMethodsList")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AutoDebitDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): AutoDebitDetail {
        var subscribed: Boolean? = null
        var paymentMethodDebit: PaymentMethodDebit? = null
        var paymentMethodsList: List<PaymentMethodDebit>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for subscribed fails at once because the Kotlin field is a
                // non-nullable Boolean. A key that is missing altogether is caught later, when the
                // object is built.
                0 -> subscribed = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscribed", "subscribed", reader)
                // There is no null check here: a JSON null leaves paymentMethodDebit null. As with
                // every key, a repeated key overwrites the earlier value.
                1 -> paymentMethodDebit = nullablePaymentMethodDebitAdapter.fromJson(reader)
                2 -> paymentMethodsList = nullableListOfPaymentMethodDebitAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"subscribed":true} gives subscribed true with both payment fields null, while
        // {} throws missingProperty for subscribed.
        return AutoDebitDetail(
                subscribed = subscribed ?: throw Util.missingProperty("subscribed", "subscribed",
                        reader),
                paymentMethodDebit = paymentMethodDebit,
                paymentMethodsList = paymentMethodsList
        )
    }

    override fun toJson(writer: JsonWriter, value_: AutoDebitDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscribed")
        booleanAdapter.toJson(writer, value_.subscribed)
        writer.name("payment_method")
        nullablePaymentMethodDebitAdapter.toJson(writer, value_.paymentMethodDebit)
        writer.name("payment_method_list")
        nullableListOfPaymentMethodDebitAdapter.toJson(writer, value_.paymentMethodsList)
        writer.endObject()
    }
}
