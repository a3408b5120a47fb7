/*
 * Converts a PaymentCheckoutRequest to and from a JSON object, handing each value to a Moshi
 * adapter built once in the constructor. fromJson reads keys in any order and records in a bit
 * mask which optional keys appeared. It then calls the constructor directly, or passes the mask to
 * a reflectively found constructor so that absent optional properties take their Kotlin defaults.
 * toJson writes all four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentCheckoutRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentCheckoutRequest>() {

    /**
     * Each name's position is the index selectName returns, so the when branches in fromJson, 0
     * for card through 3 for currency_conversion, must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "card",
            "original_amount",
            "conversion_amount",
            "currency_conversion")

    private val creditCardDataAdapter: JsonAdapter<CreditCardData> =
            moshi.adapter<CreditCardData>(CreditCardData::class.java, emptySet(), "card")

    private val paymentAmountAdapter: JsonAdapter<PaymentAmount> =
            moshi.adapter<PaymentAmount>(PaymentAmount::class.java, kotlin.collections.emptySet(),
            "amountToPay")

    private val nullablePaymentAmountAdapter: JsonAdapter<PaymentAmount?> =
            moshi.adapter<PaymentAmount?>(PaymentAmount::class.java, kotlin.collections.emptySet(),
            "conversionAmount")

    private val nullableCurrencyConversionRequestAdapter: JsonAdapter<CurrencyConversionRequest?> =
            moshi.adapter<CurrencyConversionRequest?>(CurrencyConversionRequest::class.java,
            kotlin.collections.emptySet(), "currencyConversion")

    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("PaymentCheckoutRequest").append(')') }

    public override fun fromJson(reader: JsonReader): PaymentCheckoutRequest {
        // Starts with every bit set. Bit 2 is cleared when conversion_amount is read and bit 3
        // when currency_conversion is read, so a bit still set marks a property to default. card
        // and original_amount never change the mask.
        var mask0 = -1
        var card: CreditCardData? = null
        var amountToPay: PaymentAmount? = null
        var conversionAmount: PaymentAmount? = null
        var currencyConversion: CurrencyConversionRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key throws at once, while an absent key
                    // is caught only after the object ends.
                    card = creditCardDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("card", "card", reader)
                }

                1 -> {
                    amountToPay = paymentAmountAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("amountToPay", "original_amount", reader)
                }

                2 -> {
                    conversionAmount = nullablePaymentAmountAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // stays null instead of becoming the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    currencyConversion = nullableCurrencyConversionRequestAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 has bits 2 and 3 clear, so both optional keys were present and the ordinary
        // constructor suffices. Example: only card and original_amount leaves mask0 at -1, which
        // takes the else branch.
        return if (mask0 == 0xfffffff3.toInt()) {
            PaymentCheckoutRequest(
                card = card ?: throw Util.missingProperty("card", "card", reader),
                amountToPay = amountToPay ?: throw Util.missingProperty("amountToPay",
                        "original_amount", reader),
                conversionAmount = conversionAmount,
                currencyConversion = currencyConversion
            )
        } else {
            @Suppress("DEPRECATION")
            return (this.constructorRef ?: run {
                 // Kotlin's default-argument constructor takes the four properties, then the mask
                 // and a marker slot, which gets null. It is looked up once and cached.
                 val localConstructor: Constructor<PaymentCheckoutRequest> =
                    PaymentCheckoutRequest::class.java.getDeclaredConstructor(CreditCardData::class.java, PaymentAmount::class.java, PaymentAmount::class.java, CurrencyConversionRequest::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                localConstructor
            }).newInstance(
            card ?: throw Util.missingProperty("card", "card", reader),
            amountToPay ?: throw Util.missingProperty("amountToPay", "original_amount", reader),
            conversionAmount,
            currencyConversion,
            mask0,
            null
        )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: PaymentCheckoutRequest?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card")
        creditCardDataAdapter.toJson(writer, value_.card)
        writer.name("original_amount")
        paymentAmountAdapter.toJson(writer, value_.amountToPay)
        writer.name("conversion_amount")
        // A null conversionAmount still goes through the nullable adapter; whether the key appears
        // with null depends on the writer's serializeNulls setting.
        nullablePaymentAmountAdapter.toJson(writer, value_.conversionAmount)
        writer.name("currency_conversion")
        nullableCurrencyConversionRequestAdapter.toJson(writer, value_.currencyConversion)
        writer.endObject()
    }

    /**
     * Volatile so a constructor stored by one thread is seen by others; a race on first use only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentCheckoutRequest>? = null
}
