/*
 * Converts a RecommendedExtra to and from a JSON object with ten keys, using one delegate adapter
 * per field type taken from the Moshi instance. fromJson keeps each value in a local variable. It
 * then builds the object with the plain constructor, or with a reflective defaults constructor
 * cached in constructorRef when is_available was absent. A bitmask records whether is_available
 * was seen. Every other field is required, so a JSON null or an absent key throws. toJson writes
 * all ten keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

import java.lang.reflect.Constructor

class RecommendedExtraJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendedExtra>() {
    /**
     * selectName returns a key's index in this list, and the when branches in fromJson match on
     * those numbers. Reordering the list without renumbering the branches sends values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "position", "title", "price", "duration", "payment_method", "market", "is_convergent", "metrics", "is_available")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "position")
    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "price")
    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(), "duration")
    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> = moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isConvergent")
    private val metricsAdapter: JsonAdapter<Metrics> = moshi.adapter(Metrics::class.java, emptySet(), "metrics")
    /**
     * Uses the boxed Boolean type, unlike booleanAdapter, so is_available can be JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

    @Volatile
    private var constructorRef: Constructor<RecommendedExtra>? = null

    /**
     * Capacity 38 is the exact result length: 21 for "GeneratedJsonAdapter(", 16 for
     * "RecommendedExtra" and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(").append("RecommendedExtra").append(')').toString()

    override fun fromJson(reader: JsonReader): RecommendedExtra {
        var id: String? = null
        var position: Int? = null
        var title: String? = null
        var price: Money? = null
        var duration: Duration? = null
        var paymentMethod: PaymentMethod? = null
        var market: String? = null
        var isConvergent: Boolean? = null
        var metrics: Metrics? = null
        var available: Boolean? = null
        // Bit 9 is cleared once "is_available" is read; otherwise the defaults constructor supplies it.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values. A repeated key is read
            // again, and its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null in a required field throws at once, naming both the Kotlin
                    // property and the JSON key, before the missing-property checks run.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    position = intAdapter.fromJson(reader)
                    if (position == null) {
                        throw Util.unexpectedNull("position", "position", reader)
                    }
                }

                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                3 -> {
                    price = moneyAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }

                4 -> {
                    duration = durationAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }

                5 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                    if (paymentMethod == null) {
                        throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
                    }
                }

                6 -> {
                    market = stringAdapter.fromJson(reader)
                    if (market == null) {
                        throw Util.unexpectedNull("market", "market", reader)
                    }
                }

                7 -> {
                    isConvergent = booleanAdapter.fromJson(reader)
                    if (isConvergent == null) {
                        throw Util.unexpectedNull("isConvergent", "is_convergent", reader)
                    }
                }

                8 -> {
                    metrics = metricsAdapter.fromJson(reader)
                    if (metrics == null) {
                        throw Util.unexpectedNull("metrics", "metrics", reader)
                    }
                }

                9 -> {
                    // Unlike the other keys, null is accepted here and still clears bit 9. So
                    // "is_available": null gives a null property rather than the constructor
                    // default.
                    available = nullableBooleanAdapter.fromJson(reader)
                    // 0xFFFFFDFF has every bit set except 0x200, so -1 becomes 0xFFFFFDFF. A
                    // second is_available key leaves it unchanged.
                    mask = mask and 0xFFFFFDFF.toInt()
                }
            }
        }
        reader.endObject()

        // The mask equals 0xFFFFFDFF only if is_available was read; then all ten values are known
        // and the plain constructor runs. Otherwise the mask is still -1. Either branch reports
        // the first absent required field in argument order.
        return if (mask == 0xFFFFFDFF.toInt()) {
            RecommendedExtra(
                id ?: throw Util.missingProperty("id", "id", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                price ?: throw Util.missingProperty("price", "price", reader),
                duration ?: throw Util.missingProperty("duration", "duration", reader),
                paymentMethod ?: throw Util.missingProperty("paymentMethod", "payment_method", reader),
                market ?: throw Util.missingProperty("market", "market", reader),
                isConvergent ?: throw Util.missingProperty("isConvergent", "is_convergent", reader),
                metrics ?: throw Util.missingProperty("metrics", "metrics", reader),
                available
            )
        } else {
            // The types must match the Kotlin defaults constructor: the ten property types, then
            // the Int mask and the marker class. Otherwise getDeclaredConstructor throws
            // NoSuchMethodException.
            val constructor = constructorRef ?: RecommendedExtra::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Money::class.java,
                Duration::class.java,
                PaymentMethod::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Metrics::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // With mask -1, bit 9 is set, so the defaults constructor uses the declared default
            // for available and ignores the null passed here. The final null fills the marker
            // parameter.
            constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                price ?: throw Util.missingProperty("price", "price", reader),
                duration ?: throw Util.missingProperty("duration", "duration", reader),
                paymentMethod ?: throw Util.missingProperty("paymentMethod", "payment_method", reader),
                market ?: throw Util.missingProperty("market", "market", reader),
                isConvergent ?: throw Util.missingProperty("isConvergent", "is_convergent", reader),
                metrics ?: throw Util.missingProperty("metrics", "metrics", reader),
                available,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null, and the message points callers to
     * nullSafe. A null available is sent to the writer as JSON null, and Moshi's JsonWriter drops
     * that key unless serializeNulls is on.
     */
    override fun toJson(writer: JsonWriter, value: RecommendedExtra?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("price")
        moneyAdapter.toJson(writer, value.price)
        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)
        writer.name("payment_method")
        paymentMethodAdapter.toJson(writer, value.paymentMethod)
        writer.name("market")
        stringAdapter.toJson(writer, value.market)
        writer.name("is_convergent")
        booleanAdapter.toJson(writer, value.isConvergent)
        writer.name("metrics")
        metricsAdapter.toJson(writer, value.metrics)
        writer.name("is_available")
        nullableBooleanAdapter.toJson(writer, value.available)
        writer.endObject()
    }
}
