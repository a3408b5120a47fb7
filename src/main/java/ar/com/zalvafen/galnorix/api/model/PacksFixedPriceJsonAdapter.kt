/*
 * Converts between JSON objects and PacksFixedPrice. fromJson records which of the keys
 * "best_deal", "types" and "wallet" appeared by clearing bits in a mask. When all three are
 * present it calls the primary constructor. Otherwise it calls Kotlin's default-arguments
 * constructor, which it looks up by reflection once and then caches, so absent keys take their
 * declared defaults. toJson always writes all three keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PacksFixedPriceJsonAdapter(moshi: Moshi) : JsonAdapter<PacksFixedPrice>() {

    private val options: JsonReader.Options = JsonReader.Options.of("best_deal", "types", "wallet")
    private val nullableOfferFixedPriceAdapter: JsonAdapter<OfferFixedPrice?> =
        moshi.adapter(OfferFixedPrice::class.java, emptySet(), "bestDeal")
    private val listOfPackFixedPriceAdapter: JsonAdapter<List<PackFixedPrice>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PackFixedPrice::class.java), emptySet(), "types")
    private val nullableWalletPacksAdapter: JsonAdapter<WalletPacks?> =
        moshi.adapter(WalletPacks::class.java, emptySet(), "wallet")

    @Volatile
    private var constructorRef: Constructor<PacksFixedPrice>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PacksFixedPrice)"

    override fun fromJson(reader: JsonReader): PacksFixedPrice {
        var bestDeal: OfferFixedPrice? = null
        var types: List<PackFixedPrice>? = null
        var wallet: WalletPacks? = null
        // The mask starts with all bits set; bits 1, 2 and 4 are cleared when best_deal, types and
        // wallet are read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is accepted here and still clears the bit, because the
                    // property is nullable.
                    bestDeal = nullableOfferFixedPriceAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    types = listOfPackFixedPriceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("types_", "types", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    wallet = nullableWalletPacksAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 1, 2 and 4 cleared is -8, which means every key was seen and no defaults
        // are needed.
        if (mask == -8) {
            return PacksFixedPrice(bestDeal, types!!, wallet)
        }

        // For example, JSON with only "types" leaves mask at -3. The set bits 1 and 4 tell the
        // constructor below to use the defaults for bestDeal and wallet.
        val localConstructor = constructorRef
            ?: PacksFixedPrice::class.java.getDeclaredConstructor(
                OfferFixedPrice::class.java,
                List::class.java,
                WalletPacks::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The trailing null fills the marker parameter, which only tells this constructor apart
        // from the primary one.
        return localConstructor.newInstance(bestDeal, types, wallet, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PacksFixedPrice?) {
        // A null value is rejected; nullSafe() must wrap this adapter to write JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("best_deal")
        nullableOfferFixedPriceAdapter.toJson(writer, value_.bestDeal)
        writer.name("types")
        listOfPackFixedPriceAdapter.toJson(writer, value_.types)
        writer.name("wallet")
        nullableWalletPacksAdapter.toJson(writer, value_.wallet)
        writer.endObject()
    }
}
