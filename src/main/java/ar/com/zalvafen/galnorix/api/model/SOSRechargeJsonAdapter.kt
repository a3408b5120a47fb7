/*
 * Converts SOSRecharge to and from JSON with Moshi. fromJson reads the object's names in any order
 * and hands each known value to the wallet or list adapter, both built once in the constructor. It
 * builds the result only after the closing brace, so both keys must be present. toJson always
 * writes wallet first, then items.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SOSRechargeJsonAdapter(moshi: Moshi) : JsonAdapter<SOSRecharge>() {
    /**
     * The position in this list is what selectName returns: 0 for "wallet" and 1 for "items",
     * matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wallet", "items")
    private val rechargeWalletAdapter: JsonAdapter<RechargeWallet> = moshi.adapter(RechargeWallet::class.java, emptySet(), "rechargeWallet")
    private val listOfRechargeDetailAdapter: JsonAdapter<List<RechargeDetail>> = moshi.adapter(Types.newParameterizedType(List::class.java, RechargeDetail::class.java), emptySet(), "sosDetails")

    override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(").append("SOSRecharge").append(')').toString()

    override fun fromJson(reader: JsonReader): SOSRecharge {
        var rechargeWallet: RechargeWallet? = null
        var sosDetails: List<RechargeDetail>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    // Any other key returns -1 and is skipped along with its whole value, so extra
                    // fields don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // This rejects a JSON null that is present; a key that never appears is caught
                    // later, when the object is built.
                    rechargeWallet = rechargeWalletAdapter.fromJson(reader) ?: throw unexpectedNull("rechargeWallet", "wallet", reader)
                }
                1 -> {
                    sosDetails = listOfRechargeDetailAdapter.fromJson(reader) ?: throw unexpectedNull("sosDetails", "items", reader)
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read is the one kept.
        return SOSRecharge(rechargeWallet = rechargeWallet ?: throw missingProperty("rechargeWallet", "wallet", reader), sosDetails = sosDetails ?: throw missingProperty("sosDetails", "items", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SOSRecharge?) {
        // Null is refused rather than written as JSON null; a caller that needs null wraps the
        // adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."); else {
            writer.beginObject()
            writer.name("wallet")
            rechargeWalletAdapter.toJson(writer, value_.rechargeWallet)
            writer.name("items")
            listOfRechargeDetailAdapter.toJson(writer, value_.sosDetails)
            writer.endObject()
        }
    }
}
