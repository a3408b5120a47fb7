/*
 * Reads and writes AlsalorMetrics as a JSON object with four snake_case or plain keys, all handled
 * by one nullable String adapter. fromJson clears one mask bit per key it reads. When all four
 * keys are present it calls the constructor directly. Otherwise it uses a reflectively found,
 * cached constructor that takes the mask and applies defaults for the missing keys. toJson always
 * writes all four names in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter for AlsalorMetrics; all four fields have defaults, so any subset of keys parses.
 */
class AlsalorMetricsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlsalorMetrics>() {
    /**
     * selectName returns 0 for offered_plan, 1 for origin, 2 for promotion_code and 3 for
     * promotion_type, and each branch clears the bit with that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offered_plan", "origin",
        "promotion_code", "promotion_type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "offeredPlan")

    @Volatile
    private var constructorRef: Constructor<AlsalorMetrics>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AlsalorMetrics").append(')')
    }

    @Suppress("RemoveExplicitTypeArguments")
    override fun fromJson(reader: JsonReader): AlsalorMetrics {
        var offeredPlan: String? = null
        var origin: String? = null
        var promotionCode: String? = null
        var promotionType: String? = null
        // A cleared bit marks a parameter read from JSON; set bits fall back to defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null still clears the key's bit, so the null is passed as a read
            // value rather than left to the default.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    offeredPlan = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    origin = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    promotionCode = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    promotionType = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has bits 0 to 3 cleared, meaning all four keys were read. With only origin
        // present, mask0 is 0xfffffffd; bits 0, 2 and 3 stay set, so offeredPlan, promotionCode
        // and promotionType take their defaults through the reflective path.
        if (mask0 == 0xfffffff0.toInt()) {
            return AlsalorMetrics(offeredPlan, origin, promotionCode, promotionType)
        }
        val constructorRef: Constructor<AlsalorMetrics> =
                this.constructorRef ?: AlsalorMetrics::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also {
                    this.constructorRef =
                            it
                }
        // The mask passes after the four values, and null fills the trailing marker parameter that
        // distinguishes this constructor.
        val result = constructorRef.newInstance(offeredPlan, origin, promotionCode, promotionType,
                mask0, null)
        return result
    }

    /**
     * A null value throws instead of writing JSON null; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: AlsalorMetrics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offered_plan")
        nullableStringAdapter.toJson(writer, value_.offeredPlan)
        writer.name("origin")
        nullableStringAdapter.toJson(writer, value_.origin)
        writer.name("promotion_code")
        nullableStringAdapter.toJson(writer, value_.promotionCode)
        writer.name("promotion_type")
        nullableStringAdapter.toJson(writer, value_.promotionType)
        writer.endObject()
    }
}
