/*
 * Maps the five snake_case JSON keys of PacksPrepaid to its properties through Moshi, with one
 * nested adapter per property. fromJson accepts keys in any order and records which ones appeared
 * in a bitmask. When all five appeared it calls the primary constructor directly. Otherwise it
 * uses Kotlin's synthetic defaults constructor, found by reflection and cached, so absent
 * properties get their declared defaults. toJson always writes all five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PacksPrepaidJsonAdapter(moshi: Moshi) : JsonAdapter<PacksPrepaid>() {
  /**
   * selectName returns the position of a key in this list (0 to 4), and those positions must match
   * the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categories", "offers",
      "best_deal", "wallet", "active_recurring_offer")

  private val listOfPacksDetailCategoryAdapter: JsonAdapter<List<PacksDetailCategory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PacksDetailCategory::class.java),
      emptySet(), "categories")

  private val listOfPackDetailPrepaidAdapter: JsonAdapter<List<PackDetailPrepaid>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PackDetailPrepaid::class.java),
      emptySet(), "offers")

  private val nullableOfferAdapter: JsonAdapter<Offer?> = moshi.adapter(Offer::class.java,
      emptySet(), "bestDeal")

  private val nullableWalletPacksPrepaidAdapter: JsonAdapter<WalletPacksPrepaid?> =
      moshi.adapter(WalletPacksPrepaid::class.java, emptySet(), "wallet")

  private val nullableActiveLorlaFenAdapter: JsonAdapter<ActiveLorlaFen?> =
      moshi.adapter(ActiveLorlaFen::class.java, emptySet(), "activeRecurringOffer")

  /**
   * Volatile makes a constructor looked up by one thread visible to the others; if two threads
   * race, each simply does the lookup itself.
   */
  @Volatile
  private var constructorRef: Constructor<PacksPrepaid>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PacksPrepaid").append(')')
    }

  override fun fromJson(reader: JsonReader): PacksPrepaid? {
    var categories: List<PacksDetailCategory>? = null
    var offers: List<PackDetailPrepaid>? = null
    var bestDeal: Offer? = null
    var wallet: WalletPacksPrepaid? = null
    var activeRecurringOffer: ActiveLorlaFen? = null
    // Each bit still set marks a property left to its default value
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, because each branch just
      // reassigns its local.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for categories throws, while an absent key falls back to
          // emptyList() through the defaults constructor.
          categories = listOfPacksDetailCategoryAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("categories", "categories", reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          offers = listOfPackDetailPrepaidAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("offers", "offers", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          // An explicit null still clears the bit, so null is passed to the constructor instead of
          // the default.
          bestDeal = nullableOfferAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          wallet = nullableWalletPacksPrepaidAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          activeRecurringOffer = nullableActiveLorlaFenAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with bits 0 to 4 cleared, meaning every key was seen; if only offers were missing,
    // bit 1 stays set and mask is -30.
    if (mask == -32) {
      return PacksPrepaid(
          categories = categories as List<PacksDetailCategory>,
          offers = offers as List<PackDetailPrepaid>,
          bestDeal = bestDeal,
          wallet = wallet,
          activeRecurringOffer = activeRecurringOffer
      )
    }
    // Some properties are missing: use the synthetic defaults constructor
    val localConstructor: Constructor<PacksPrepaid> = this.constructorRef
        ?: PacksPrepaid::class.java.getDeclaredConstructor(List::class.java, List::class.java,
            Offer::class.java, WalletPacksPrepaid::class.java, ActiveLorlaFen::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
    // The synthetic constructor applies the default for each parameter whose mask bit is set, and
    // the trailing null fills its marker parameter. For example, a mask of -31 means only
    // categories was absent, so categories becomes emptyList().
    return localConstructor.newInstance(
        categories,
        offers,
        bestDeal,
        wallet,
        activeRecurringOffer,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PacksPrepaid?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written even when their value is null, so the nested nullable adapters emit JSON
    // null.
    writer.name("categories")
    listOfPacksDetailCategoryAdapter.toJson(writer, value_.categories)
    writer.name("offers")
    listOfPackDetailPrepaidAdapter.toJson(writer, value_.offers)
    writer.name("best_deal")
    nullableOfferAdapter.toJson(writer, value_.bestDeal)
    writer.name("wallet")
    nullableWalletPacksPrepaidAdapter.toJson(writer, value_.wallet)
    writer.name("active_recurring_offer")
    nullableActiveLorlaFenAdapter.toJson(writer, value_.activeRecurringOffer)
    writer.endObject()
  }
}
