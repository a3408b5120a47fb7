/*
 * Converts PackFixedPriceDetails to and from JSON for Moshi, mapping the keys categories, offers,
 * best_deal, countries and wallet to the constructor parameters. fromJson scans the object once,
 * storing each recognised value in a local and clearing a bit in mask0 for it. Afterwards it
 * either calls the normal constructor or, when some key was absent, reflects the Kotlin
 * default-argument constructor so that absent properties take their declared defaults. toJson
 * writes the five keys in a fixed order through the delegate adapters created at construction.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PackFixedPriceDetailsJsonAdapter(moshi: Moshi) :
        JsonAdapter<PackFixedPriceDetails>() {

    /**
     * Caches the default-argument constructor, looked up only on first need. Two threads may both
     * look it up, and each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PackFixedPriceDetails>? = null

    /**
     * selectName returns each name's index in this list as the case number in fromJson, so this
     * order must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "offers",
            "best_deal", "countries", "wallet")

    /**
     * Each delegate adapter is resolved once per adapter instance. The last argument is the
     * property name used in error messages.
     */
    private val listOfPackFixedPriceDetailCategoryAdapter:
            JsonAdapter<List<PackFixedPriceDetailCategory>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    PackFixedPriceDetailCategory::class.java), emptySet(), "categories")

    private val listOfFixedPriceOfferAdapter: JsonAdapter<List<FixedPriceOffer>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FixedPriceOffer::class.java),
                    emptySet(), "offers")

    private val nullableOfferFixedPriceAdapter: JsonAdapter<OfferFixedPrice?> =
            moshi.adapter(OfferFixedPrice::class.java, emptySet(), "bestDeal")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "countries")

    private val nullableWalletPacksAdapter: JsonAdapter<WalletPacks?> =
            moshi.adapter(WalletPacks::class.java, emptySet(), "wallet")

    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PackFixedPriceDetails").append(')')
    }

    public override fun fromJson(reader: JsonReader): PackFixedPriceDetails {
        var categories: List<PackFixedPriceDetailCategory>? = null
        var offers: List<FixedPriceOffer>? = null
        var bestDeal: OfferFixedPrice? = null
        var countries: List<String>? = null
        var wallet: WalletPacks? = null
        // Bit i stays set while property i is absent: bit 0 is categories, 1 offers, 2 best_deal,
        // 3 countries and 4 wallet. Starting at -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        // A key that appears twice is read twice, and the later value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for categories or offers is rejected with a
                    // JsonDataException rather than falling back to the empty default.
                    categories = listOfPackFixedPriceDetailCategoryAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("categories", "categories", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    offers = listOfFixedPriceOfferAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("offers", "offers", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null is accepted here and still clears the bit, giving the same null
                    // the default would.
                    bestDeal = nullableOfferFixedPriceAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    countries = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    wallet = nullableWalletPacksAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five properties were read: no defaults are needed
        return if (mask0 == 0x1f.inv()) {
            PackFixedPriceDetails(
                    categories = categories!!,
                    offers = offers!!,
                    bestDeal = bestDeal,
                    countries = countries,
                    wallet = wallet
            )
        } else {
            // Example: JSON with only offers and countries leaves mask0 = ~0xA. Bits 0, 2 and 4
            // then tell the constructor to use emptyList for categories and null for bestDeal and
            // wallet.
            val localConstructor: Constructor<PackFixedPriceDetails> = this.constructorRef
                    ?: PackFixedPriceDetails::class.java.getDeclaredConstructor(List::class.java,
                            List::class.java, OfferFixedPrice::class.java, List::class.java,
                            WalletPacks::class.java, Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter of the synthetic constructor. A null
            // categories passed here is ignored because its mask bit is set.
            localConstructor.newInstance(categories, offers, bestDeal, countries, wallet, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: PackFixedPriceDetails?) {
        // A null root value is refused; wrapping this adapter with nullSafe() makes Moshi write
        // JSON null instead.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("categories")
        listOfPackFixedPriceDetailCategoryAdapter.toJson(writer, value_.categories)
        writer.name("offers")
        listOfFixedPriceOfferAdapter.toJson(writer, value_.offers)
        writer.name("best_deal")
        // Null properties go to the nullable adapters. Whether the key then appears with null
        // depends on the writer's serializeNulls setting.
        nullableOfferFixedPriceAdapter.toJson(writer, value_.bestDeal)
        writer.name("countries")
        nullableListOfStringAdapter.toJson(writer, value_.countries)
        writer.name("wallet")
        nullableWalletPacksAdapter.toJson(writer, value_.wallet)
        writer.endObject()
    }
}
