/*
 * Turns a JSON object into an AlsalorPrice and back through child adapters for Money and String.
 * fromJson reads each known key into a local and clears one mask bit per optional key it meets.
 * After the object ends it picks the primary constructor if all four optional keys appeared, or
 * the cached defaults constructor otherwise. toJson writes the five keys in the order of options.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.lang.reflect.Constructor

/**
 * Reads and writes AlsalorPrice; only cost must be present and non-null.
 */
class AlsalorPriceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlsalorPrice>() {

    /**
     * selectName returns the position in this list, which is the number each when branch in
     * fromJson tests for.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cost", "cost_without_tax",
            "cost_disclaimer",
            "cost_with_discount",
            "cost_with_discount_duration")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
            "cost")

    /**
     * costWithoutTax and costWithDiscount share this nullable Money adapter, and both strings
     * share the nullable String adapter below.
     */
    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
            emptySet(), "costWithoutTax")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "costDisclaimer")

    @Volatile
    private var constructorRef: Constructor<AlsalorPrice>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AlsalorPrice").append(')')
    }

    override fun fromJson(reader: JsonReader): AlsalorPrice {
        // Bit n set means parameter n takes its default; bits 1 to 4 belong to the four optional
        // parameters, and bit 0, for cost, is never cleared.
        var mask = -1
        var cost: Money? = null
        var costWithoutTax: Money? = null
        var costDisclaimer: String? = null
        var costWithDiscount: Money? = null
        var costWithDiscountDuration: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for cost fails immediately; a missing cost key fails after
                    // the loop with missingProperty.
                    cost = moneyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cost", "cost", reader)
                }
                1 -> {
                    costWithoutTax = nullableMoneyAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    costDisclaimer = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    costWithDiscount = nullableMoneyAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    costWithDiscountDuration = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 is -1 with bits 1 to 4 cleared (2 + 4 + 8 + 16 = 0x1e). Example: an object
        // with only cost and cost_disclaimer leaves mask 0xfffffffb, so the reflective branch runs
        // and the three absent fields get their declared default of null, the same value the
        // locals already hold.
        if (mask == 0xffffffe1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AlsalorPrice(cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                    costWithoutTax = costWithoutTax,
                    costDisclaimer = costDisclaimer,
                    costWithDiscount = costWithDiscount,
                    costWithDiscountDuration = costWithDiscountDuration) as AlsalorPrice
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AlsalorPrice> = this.constructorRef ?:
            AlsalorPrice::class.java.getDeclaredConstructor(Money::class.java,
                            Money::class.java, String::class.java, Money::class.java,
                            String::class.java,
                            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    cost ?: throw Util.missingProperty("cost", "cost", reader),
                    costWithoutTax,
                    costDisclaimer,
                    costWithDiscount,
                    costWithDiscountDuration,
                    mask,
                    null) as AlsalorPrice
        }
    }

    override fun toJson(writer: JsonWriter, value_: AlsalorPrice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cost")
        moneyAdapter.toJson(writer, value_.cost)
        writer.name("cost_without_tax")
        nullableMoneyAdapter.toJson(writer, value_.costWithoutTax)
        writer.name("cost_disclaimer")
        nullableStringAdapter.toJson(writer, value_.costDisclaimer)
        writer.name("cost_with_discount")
        nullableMoneyAdapter.toJson(writer, value_.costWithDiscount)
        writer.name("cost_with_discount_duration")
        nullableStringAdapter.toJson(writer, value_.costWithDiscountDuration)
        writer.endObject()
    }
}
