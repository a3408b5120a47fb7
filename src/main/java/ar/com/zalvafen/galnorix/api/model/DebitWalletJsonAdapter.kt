/*
 * Reads and writes DebitWallet as a JSON object with keys "credit", "debt_sos" and "has_debt". One
 * Money adapter serves both amounts, and a primitive boolean adapter serves the flag. fromJson
 * fills three nullable locals while scanning keys in any order and skips unknown ones. It builds
 * the object only after the closing brace, so a key that is absent and a key present as JSON null
 * both raise errors, from different checks. toJson writes the three keys in a fixed order and
 * rejects a null wallet.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class DebitWalletJsonAdapter constructor(
    moshi: Moshi
) : JsonAdapter<DebitWallet>() {

    private val options: JsonReader.Options = JsonReader.Options.of("credit", "debt_sos", "has_debt")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java,
        kotlin.collections.emptySet(), "credit")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        kotlin.collections.emptySet(), "hasDebit")

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("DebitWallet").append(')')
        }

    override fun fromJson(reader: JsonReader): DebitWallet {
        var credit: Money? = null
        var debitSOS: Money? = null
        var hasDebit: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for a key not
            // listed; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    credit = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credit", "credit",
                        reader)
                }
                1 -> {
                    debitSOS = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debitSOS",
                        "debt_sos", reader)
                }
                2 -> {
                    hasDebit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasDebit",
                        "has_debt", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, which becomes a missing-property error naming
        // both the Kotlin property and the JSON key, for example debitSOS and debt_sos.
        return DebitWallet(
            credit = credit ?: throw Util.missingProperty("credit", "credit", reader),
            debitSOS = debitSOS ?: throw Util.missingProperty("debitSOS", "debt_sos", reader),
            hasDebit = hasDebit ?: throw Util.missingProperty("hasDebit", "has_debt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DebitWallet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("credit")
        moneyAdapter.toJson(writer, value_.credit)
        writer.name("debt_sos")
        moneyAdapter.toJson(writer, value_.debitSOS)
        writer.name("has_debt")
        booleanAdapter.toJson(writer, value_.hasDebit)
        writer.endObject()
    }
}
