/*
 * Moshi adapter that turns a JSON object with a single credit field into WalletPacksPrepaid and
 * back, handing the Money value to an adapter taken from the Moshi instance. Reading gathers
 * credit and skips every other name before building the object. Writing emits the field through
 * the same Money adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class WalletPacksPrepaidJsonAdapter(moshi: Moshi) :
    JsonAdapter<WalletPacksPrepaid>() {
    /**
     * selectName matches against this list, returning 0 for credit and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("credit")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java,
            emptySet(), "credit")

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): ar.com.zalvafen.galnorix.api.model.WalletPacksPrepaid {
        var credit: Money? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for credit fails at once, and a repeated credit key overwrites the
                // earlier value.
                0 -> credit = this.moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credit", "credit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If credit never appeared, missingProperty fails only after the whole object has been
        // consumed.
        return WalletPacksPrepaid(
            credit = credit ?: throw Util.missingProperty("credit", "credit", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ar.com.zalvafen.galnorix.api.model.WalletPacksPrepaid?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("credit")
        this.moneyAdapter.toJson(writer, value_.credit)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("WalletPacksPrepaid").append(')')
    }
}
