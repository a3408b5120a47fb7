/*
 * Converts between JSON objects and ExtrasPrepaid by handing each of the five properties to a
 * Moshi adapter for its type. Reading goes through the object key by key and matches names against
 * the options table. It clears one bit of a mask for each property it finds, and the mask then
 * decides whether the plain constructor or a reflective one with defaults builds the result.
 * Writing emits all five keys in a fixed order. The only state kept across calls is the cached
 * reflective constructor.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtrasPrepaidJsonAdapter(moshi: Moshi) : JsonAdapter<ExtrasPrepaid>() {
    /**
     * The key order here fixes the index that selectName returns, and that index must match the
     * when branches and the bit each branch clears in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories",
            "offers",
            "best_deal", "wallet", "active_recurring_offer")

    private val listOfExtraDetailCategoryAdapter: JsonAdapter<List<ExtraDetailCategory>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ExtraDetailCategory::class.java), emptySet(), "categories")

    private val listOfExtraDetailPrepaidAdapter: JsonAdapter<List<ExtraDetailPrepaid>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ExtraDetailPrepaid::class.java), emptySet(), "offers")

    private val nullableOfferAdapter: JsonAdapter<Offer?> = moshi.adapter(Offer::class.java,
            emptySet(), "bestDeal")

    private val nullableWalletExtrasPrepaidAdapter: JsonAdapter<WalletExtrasPrepaid?> =
            moshi.adapter(WalletExtrasPrepaid::class.java, emptySet(), "wallet")

    private val nullableActiveLorlaFenAdapter: JsonAdapter<ActiveLorlaFen?> =
            moshi.adapter(ActiveLorlaFen::class.java, emptySet(), "activeRecurringOffer")

    @Volatile
    private var constructorRef: Constructor<ExtrasPrepaid>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExtrasPrepaid)"
    }

    override fun fromJson(reader: JsonReader): ExtrasPrepaid {
        var categories_: List<ExtraDetailCategory>? = null
        var offers_: List<ExtraDetailPrepaid>? = null
        var bestDeal: Offer? = null
        var wallet: WalletExtrasPrepaid? = null
        var activeRecurringOffer: ActiveLorlaFen? = null
        // The mask starts with all bits set. Bits 0 to 4 stand for categories, offers, best_deal,
        // wallet and active_recurring_offer in that order, and a cleared bit means the key was
        // present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options table are dropped, name and value both, so they do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of being stored, because the property is a
                    // non-null list; an absent key only leaves the local null.
                    categories_ = listOfExtraDetailCategoryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categories",
                                    "categories",
                                    reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    offers_ = listOfExtraDetailPrepaidAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("offers",
                                    "offers",
                                    reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // This branch and the two below accept a JSON null and keep it.
                    bestDeal = nullableOfferAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    wallet = nullableWalletExtrasPrepaidAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    activeRecurringOffer = nullableActiveLorlaFenAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The mask is equal to 0xffffffe0 only when all five low bits are cleared, so every key
        // was seen and both lists are set. For example, an object without wallet leaves bit 3 set,
        // which gives 0xffffffe8 and sends the read to the reflective branch.
        return if (mask0 == 0xffffffe0.toInt()) {
            ExtrasPrepaid(
                    categories =
                            categories_!!,
                    offers = offers_!!,
                    bestDeal = bestDeal,
                    wallet = wallet,
                    activeRecurringOffer = activeRecurringOffer
        )	} else {
// Kotlin's default-argument constructor takes the values, the mask and a marker, and each set bit
// makes it use that property's default. Two threads that race here only repeat the lookup and
// store the same constructor.
val localConstructor: Constructor<ExtrasPrepaid> = this.constructorRef ?:
                ExtrasPrepaid::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, Offer::class.java, WalletExtrasPrepaid::class.java,
                    ActiveLorlaFen::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                    }
            localConstructor.newInstance(categories_, offers_, bestDeal, wallet, activeRecurringOffer,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExtrasPrepaid?) {
        // Null is rejected here; a caller that needs null output must use the nullSafe wrapper
        // named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same names the reader matches.
        writer.beginObject()
        writer.name("categories")
        listOfExtraDetailCategoryAdapter.toJson(writer, value_.categories)
        writer.name("offers")
        listOfExtraDetailPrepaidAdapter.toJson(writer, value_.offers)
        writer.name("best_deal")
        nullableOfferAdapter.toJson(writer, value_.bestDeal)
        writer.name("wallet")
        nullableWalletExtrasPrepaidAdapter.toJson(writer, value_.wallet)
        writer.name("active_recurring_offer")
        nullableActiveLorlaFenAdapter.toJson(writer, value_.activeRecurringOffer)
        writer.endObject()
    }
}
