/*
 * Reads and writes PaymentCheckoutResponse as a JSON object with status and payment_id keys.
 * fromJson tracks in a bit mask which keys arrived. With both present it calls the constructor
 * directly. Otherwise it hands the mask to Kotlin's default-argument constructor, found once by
 * reflection and cached, so the class's own defaults fill absent keys. toJson always writes both
 * keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentCheckoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentCheckoutResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "status",
            "payment_id")

    private val paymentStatusAdapter: JsonAdapter<PaymentStatus> =
            moshi.adapter<PaymentStatus>(PaymentStatus::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "paymentId")

    /**
     * Capacity 45 is exactly the length of GeneratedJsonAdapter(PaymentCheckoutResponse): 21 + 23
     * + 1.
     */
    public override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("PaymentCheckoutResponse").append(')') }

    public override fun fromJson(reader: JsonReader): PaymentCheckoutResponse {
        // Bit 0 stands for status and bit 1 for payment_id; a bit still set when the object ends
        // tells the constructor to use that parameter's default.
        var mask0 = -1
        var status: PaymentStatus? = null
        var paymentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Both properties have defaults, yet an explicit null still throws instead of
                    // falling back.
                    status = paymentStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    paymentId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paymentId", "payment_id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has bits 0 and 1 clear, so both keys were seen and the casts cannot fail.
        // Example: an object with only status gives 0xfffffffd; bit 1 stays set, so paymentId
        // becomes the empty string.
        return if (mask0 == 0xfffffffc.toInt()) {
            PaymentCheckoutResponse(
                status = status as PaymentStatus,
                paymentId = paymentId as String
            )
        } else {
            @Suppress("DEPRECATION")
            return (this.constructorRef ?: run {
                 val localConstructor: Constructor<PaymentCheckoutResponse> =
                    PaymentCheckoutResponse::class.java.getDeclaredConstructor(PaymentStatus::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                localConstructor
            }).newInstance(
            status,
            paymentId,
            mask0,
            null
        )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: PaymentCheckoutResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        paymentStatusAdapter.toJson(writer, value_.status)
        writer.name("payment_id")
        stringAdapter.toJson(writer, value_.paymentId)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<PaymentCheckoutResponse>? = null
}
