/*
 * Converts SubscriptionData to and from JSON for Moshi. fromJson reads the four keys in any order
 * and tracks in a bitmask which defaulted parameters (brand and expiration_date) appeared. When
 * both appeared it calls the constructor directly. Otherwise it calls a defaults-aware constructor
 * that is found by reflection and cached in constructorRef. toJson writes the fields in a fixed
 * order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionDataJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("number", "brand",
            "expiration_date", "method")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")

    /**
     * A separate nullable adapter lets brand and expiration_date accept JSON null, where a null
     * number fails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "brand")

    private val paymentMethodTypeAdapter: JsonAdapter<PaymentMethodType> =
            moshi.adapter(PaymentMethodType::class.java, emptySet(), "method")

    @Volatile
    private var constructorRef: Constructor<SubscriptionData>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SubscriptionData").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscriptionData {
        var number: String? = null
        var brand: String? = null
        var expirationDate: String? = null
        var method: PaymentMethodType? = null
        // Each bit stands for a constructor parameter by position: bit 1 (value 2) for brand and
        // bit 2 (value 4) for expirationDate. A set bit means "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)

                }
                1 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, because an explicit null is
                    // a supplied value and not a default.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    expirationDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    method = paymentMethodTypeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("method", "method", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 2 and 4 cleared is -7, so this holds only when both brand and
        // expiration_date were present. Example: reading only brand gives -3, which takes the
        // reflective path so that expirationDate gets its default.
        if (mask0 == -7) {
            // Every parameter with a default was read, so the primary constructor can be used directly
            return SubscriptionData(
                    number = number ?: throw Util.missingProperty("number", "number", reader),
                    brand = brand,
                    expirationDate = expirationDate,
                    method = method ?: throw Util.missingProperty("method", "method", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            return (constructorRef ?: SubscriptionData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, PaymentMethodType::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            })
                    .newInstance(number ?: throw Util.missingProperty("number", "number", reader), brand,
                            expirationDate, method ?: throw Util.missingProperty("method", "method", reader), mask0,
                            null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionData?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("expiration_date")
        nullableStringAdapter.toJson(writer, value_.expirationDate)
        writer.name("method")
        paymentMethodTypeAdapter.toJson(writer, value_.method)
        writer.endObject()
    }
}
