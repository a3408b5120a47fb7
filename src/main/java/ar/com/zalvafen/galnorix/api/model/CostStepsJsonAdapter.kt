/*
 * Reads and writes CostSteps as a JSON object with the keys cost, cost_with_discount, duration and
 * has_discount, all required. fromJson collects each value into a nullable local as its key
 * arrives, in any order, and skips unknown keys. It builds CostSteps only once the object is
 * closed and every local is set. toJson writes the four keys in a fixed order. The Money, String
 * and Boolean adapters come from the Moshi instance given to the constructor.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class CostStepsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CostSteps>() {

    /**
     * The index in this list is the branch number that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cost", "cost_with_discount",
            "duration", "has_discount")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
			"cost")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"duration")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hasDiscount")

    /**
     * 31 = 21 for "GeneratedJsonAdapter(" + 9 for CostSteps + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("CostSteps")
            .append(')') }

    override fun fromJson(reader: JsonReader): CostSteps {
        var cost: Money? = null
        var costWithDiscount: Money? = null
        var duration: String? = null
        var hasDiscount: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cost = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost",
                        "cost", reader)
                // cost and cost_with_discount share one Money adapter, and both reject JSON null.
                1 -> costWithDiscount = moneyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("costWithDiscount", "cost_with_discount",
                                reader)
                2 -> duration = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("duration", "duration", reader)
                // has_discount must be a JSON boolean; a null throws here rather than defaulting
                // to false.
                3 -> hasDiscount = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("hasDiscount", "has_discount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Calling skipName before skipValue drops both the unknown key and its whole
                    // value, nested arrays or objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with only cost, cost_with_discount and duration fails here with
        // missingProperty for hasDiscount.
        return CostSteps(
                cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                costWithDiscount = costWithDiscount ?: throw Util.missingProperty("costWithDiscount",
                        "cost_with_discount", reader),
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                hasDiscount = hasDiscount ?: throw Util.missingProperty("hasDiscount",
                        "has_discount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CostSteps?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cost")
        moneyAdapter.toJson(writer, value_.cost)
        writer.name("cost_with_discount")
        moneyAdapter.toJson(writer, value_.costWithDiscount)
        writer.name("duration")
        stringAdapter.toJson(writer, value_.duration)
        writer.name("has_discount")
        booleanAdapter.toJson(writer, value_.hasDiscount)
        writer.endObject()
    }
}
