/*
 * Converts PaymentBody to and from a JSON object with "amount" and "card" keys, handing each value
 * to the Moshi adapter for its type. Reading collects both fields in any order and skips unknown
 * keys. The body is built only after the object closes. Writing emits both keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class PaymentBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentBody>() {

    /**
     * Indices here match the when branches in fromJson: 0 is amount and 1 is card.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "card")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

    private val paymentCardDataAdapter: JsonAdapter<PaymentCardData> =
        moshi.adapter(PaymentCardData::class.java, emptySet(), "card")

    override fun fromJson(reader: JsonReader): PaymentBody {
        var amount: BigDecimal? = null
        var card: PaymentCardData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key present with a JSON null fails at once, while an absent key is caught after
            // the loop by missingProperty.
            when (reader.selectName(options)) {
                0 -> amount = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> card = paymentCardDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("card", "card", reader)
                -1 -> {
                    // Both the name and the value must be skipped so the reader lands on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentBody(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            card = card ?: throw Util.missingProperty("card", "card", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentBody?) {
        val body = value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, body.amount)
        writer.name("card")
        paymentCardDataAdapter.toJson(writer, body.card)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentBody)"
}
