/*
 * Converts PacksDeails to and from JSON with Moshi, using one adapter per field type that is
 * fetched from the Moshi instance when this adapter is built. fromJson loops over the object's
 * keys and keeps the last value seen for each one. It constructs PacksDeails only after endObject,
 * filling absent lists with empty ones. toJson writes the three keys in a fixed order: categories,
 * offers, best_deal.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PacksDeailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PacksDeails>() {
  /**
   * selectName returns indices 0, 1 and 2 for these names in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "categories",
    "offers",
    "best_deal"
  )

  private val listOfPacksDetailCategoryAdapter: JsonAdapter<List<PacksDetailCategory>> =
      moshi.adapter<List<PacksDetailCategory>>(Types.newParameterizedType(List::class.java,
      PacksDetailCategory::class.java), emptySet(), "categories")

  private val listOfFixedPricePackDetailAdapter: JsonAdapter<List<FixedPricePackDetail>> =
      moshi.adapter<List<FixedPricePackDetail>>(Types.newParameterizedType(List::class.java,
      FixedPricePackDetail::class.java), emptySet(), "offers")

  private val nullableOfferAdapter: JsonAdapter<Offer?> = moshi.adapter<Offer?>(Offer::class.java,
      emptySet(), "bestDeal")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PacksDeails").append(')') }

  override fun fromJson(reader: JsonReader): PacksDeails {
    var categories: List<PacksDetailCategory>? = null
    var offers: List<FixedPricePackDetail>? = null
    var bestDeal: Offer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A categories or offers value that is present but null throws a JsonDataException naming
        // the key and the reader's path. A missing key becomes an empty list instead.
        0 -> categories = listOfPacksDetailCategoryAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("categories", "categories", reader)
        1 -> offers = listOfFixedPricePackDetailAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("offers", "offers", reader)
        // best_deal may be null or absent, and both cases leave bestDeal null.
        2 -> bestDeal = nullableOfferAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PacksDeails(
        categories = categories ?: emptyList(),
        offers = offers ?: emptyList(),
        bestDeal = bestDeal
    )
  }

  override fun toJson(writer: JsonWriter, value_: PacksDeails?) {
    // A null root value is rejected here, so callers writing one need the nullSafe wrapper that
    // the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categories")
    listOfPacksDetailCategoryAdapter.toJson(writer, value_.categories)
    writer.name("offers")
    listOfFixedPricePackDetailAdapter.toJson(writer, value_.offers)
    writer.name("best_deal")
    nullableOfferAdapter.toJson(writer, value_.bestDeal)
    writer.endObject()
  }
}
