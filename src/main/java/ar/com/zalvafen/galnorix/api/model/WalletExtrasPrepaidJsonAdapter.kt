/*
 * Reads and writes a WalletExtrasPrepaid as a JSON object whose only key, credit, goes through the
 * Money adapter from the Moshi instance. fromJson skips unknown keys and throws on a null or
 * absent credit. toJson throws on a null value.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class WalletExtrasPrepaidJsonAdapter(moshi: Moshi) : JsonAdapter<WalletExtrasPrepaid>() {
    private val options: JsonReader.Options = JsonReader.Options.of("credit")
    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "credit")

    /**
     * Capacity 41 is the exact result length: 21 for "GeneratedJsonAdapter(", 19 for
     * "WalletExtrasPrepaid" and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(41).append("GeneratedJsonAdapter(").append("WalletExtrasPrepaid").append(')').toString()

    override fun fromJson(reader: JsonReader): WalletExtrasPrepaid {
        var credit: Money? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A repeated credit key overwrites the earlier value. A null is rejected at
                    // once rather than at the final check.
                    credit = moneyAdapter.fromJson(reader)
                    if (credit == null) {
                        throw Util.unexpectedNull("credit", "credit", reader)
                    }
                }
            }
        }
        reader.endObject()

        // This runs after endObject, so missingProperty fires only when no credit key appeared at
        // all.
        return WalletExtrasPrepaid(
            credit = credit ?: throw Util.missingProperty("credit", "credit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WalletExtrasPrepaid?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("credit")
        moneyAdapter.toJson(writer, value.credit)
        writer.endObject()
    }
}
