/*
 * Reads and writes WalletCredit as a JSON object with the single key credit, handing the amount to
 * Moshi's Money adapter. Unknown keys are skipped. If credit is missing or explicitly null,
 * fromJson throws instead of building the object.
 */
package ar.com.zalvafen.galnorix.api.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import ar.com.zalvafen.galnorix.api.model.Money

class WalletCreditJsonAdapter(moshi: Moshi) : JsonAdapter<WalletCredit>() {

    /**
     * Index 0 of these options is the credit branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("credit")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "credit")

    override fun fromJson(reader: JsonReader): WalletCredit {
        reader.beginObject()
        var credit: Money? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If credit appears more than once, the last value read wins.
                0 -> credit = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credit", "credit", reader)
            }
        }
        reader.endObject()
        return WalletCredit(
          credit = credit ?: throw Util.missingProperty("credit", "credit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WalletCredit?) {
        if (value_ == null) {
            // Writing requires a non-null WalletCredit and always emits the credit key.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }


        writer.beginObject()
        writer.name("credit")
        moneyAdapter.toJson(writer, value_.credit)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"WalletCredit"})"
}
