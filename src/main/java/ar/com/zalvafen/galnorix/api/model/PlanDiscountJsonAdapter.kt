/*
 * Converts PlanDiscount to and from JSON for Moshi. fromJson maps each key through a fixed options
 * table into one local per property and tracks in a bit mask which defaulted properties were read.
 * Only duration has a default, so only bit 3 is ever cleared. If duration was read, the primary
 * constructor is used; otherwise the reflective synthetic constructor, cached in constructorRef,
 * supplies the default. toJson writes all five keys in table order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.lang.reflect.Constructor

class PlanDiscountJsonAdapter(moshi: Moshi) : JsonAdapter<PlanDiscount>() {

    /**
     * Positions in this list are the indices that selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duty_free_amount",
            "tax_included_amount",
            "percentage",
            "duration",
            "period_applied")

    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, emptySet(), "dutyAmount")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "taxDiscountAmount")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "percentage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "duration")

    /**
     * Capacity 34 is the exact length of the result: 21 for the prefix, 12 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PlanDiscount").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<PlanDiscount>? = null

    override fun fromJson(reader: JsonReader): PlanDiscount {
        reader.beginObject()
        var mask: Int = -1

        var dutyAmount: Money? = null

        var taxDiscountAmount: Money? = null

        var percentage: Double? = null

        var duration: String? = null

        var period: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> dutyAmount = nullableMoneyAdapter.fromJson(reader)

                1 -> {
                    // An explicit JSON null throws unexpectedNull here, while an absent key throws
                    // missingProperty only after the loop ends.
                    taxDiscountAmount = moneyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("taxDiscountAmount", "tax_included_amount", reader)
                }

                2 -> {
                    percentage = nullableDoubleAdapter.fromJson(reader)

                }

                3 -> {
                    duration = nullableStringAdapter.fromJson(reader)

                    // Clearing bit 3 marks duration as given, so a JSON null stays null instead of
                    // being replaced by the default.
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> period = nullableStringAdapter.fromJson(reader)

            }
        }
        reader.endObject()

        // Example: a body with only tax_included_amount leaves mask at -1, so the else branch runs
        // and duration becomes the empty string. Adding "duration": null gives 0xFFFFFFF7, this
        // branch runs, and duration is null.
        if (mask == 0xFFFFFFF7.toInt()) {
            return PlanDiscount(dutyAmount,
                    taxDiscountAmount ?: throw Util.missingProperty("taxDiscountAmount", "tax_included_amount", reader),
                    percentage,
                    duration,
                    period)
        } else {
            // A defaulted property was absent: the synthetic constructor fills in its default
            val localConstructor: Constructor<PlanDiscount>? = this.constructorRef
                    ?: PlanDiscount::class.java.getDeclaredConstructor(Money::class.java,
                            Money::class.java,
                            Double::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }

            // The synthetic constructor takes the normal arguments plus the mask, where a set bit
            // selects the default for any parameter that has one, and a trailing marker slot
            // passed as null.
            val result: PlanDiscount = localConstructor!!.newInstance(dutyAmount,
                    taxDiscountAmount ?: throw Util.missingProperty("taxDiscountAmount", "tax_included_amount", reader),
                    percentage,
                    duration,
                    period,
                    mask,
                    null)

            return result
        }
    }

    /**
     * A null value throws instead of writing JSON null. Whether null fields are emitted or dropped
     * follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PlanDiscount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duty_free_amount")
        nullableMoneyAdapter.toJson(writer, value_.dutyAmount)
        writer.name("tax_included_amount")
        moneyAdapter.toJson(writer, value_.taxDiscountAmount)
        writer.name("percentage")
        nullableDoubleAdapter.toJson(writer, value_.percentage)
        writer.name("duration")
        nullableStringAdapter.toJson(writer, value_.duration)
        writer.name("period_applied")
        nullableStringAdapter.toJson(writer, value_.period)
        writer.endObject()
    }
}
