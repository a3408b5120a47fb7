/*
 * Converts WalletBalance to and from a JSON object with the keys credit and promotion, using one
 * Money adapter for both values. fromJson collects each field into a nullable local while scanning
 * the object, then builds the result only once both are set. toJson writes the two keys in a fixed
 * order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ar.com.zalvafen.galnorix.api.model.Money
import com.squareup.moshi.internal.Util

class WalletBalanceJsonAdapter(
        moshi: Moshi
): JsonAdapter<WalletBalance>() {
    private val options: JsonReader.Options = JsonReader.Options.of("credit", "promotion")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "credit")

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("WalletBalance").append(')') }

    override fun fromJson(reader: JsonReader): WalletBalance? {
        var credit: Money? = null
        var promotion: Money? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index in options: 0 for credit, 1 for promotion and -1 for any
            // other key; a repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                // An explicit JSON null here throws at once, separately from the missing-key check
                // below.
                0 -> credit = moneyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("credit", "credit", reader)

                1 -> promotion = moneyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("promotion", "promotion", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object, for example {"credit":{...}} alone, throws missingProperty
        // for promotion.
        return WalletBalance(
                credit = credit ?: throw Util.missingProperty("credit", "credit", reader),
                promotion = promotion ?: throw Util.missingProperty("promotion", "promotion", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WalletBalance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("credit")
        moneyAdapter.toJson(writer, value_.credit)
        writer.name("promotion")
        moneyAdapter.toJson(writer, value_.promotion)
        writer.endObject()
    }
}
