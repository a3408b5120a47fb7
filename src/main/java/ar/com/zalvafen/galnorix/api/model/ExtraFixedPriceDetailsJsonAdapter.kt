/*
 * Converts ExtraFixedPriceDetails to and from a JSON object with the keys categories, offers and
 * best_deal. Each value goes through an adapter taken from the Moshi instance at construction.
 * fromJson records which keys appeared in a bit mask and picks the direct constructor or the
 * reflective defaults constructor from it, and toJson writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ExtraFixedPriceDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtraFixedPriceDetails>() {
  /**
   * selectName returns the position in this list, so the branches 0, 1 and 2 must keep the order
   * categories, offers, best_deal; any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categories", "offers",
      "best_deal")

  private val listOfExtraFixedPriceDetailCategoryAdapter:
      JsonAdapter<List<ExtraFixedPriceDetailCategory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ExtraFixedPriceDetailCategory::class.java), emptySet(), "categories")

  private val listOfExtraFixedPriceDetailAdapter: JsonAdapter<List<ExtraFixedPriceDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExtraFixedPriceDetail::class.java),
      emptySet(), "offers")

  private val nullableOfferFixedPriceAdapter: JsonAdapter<OfferFixedPrice?> =
      moshi.adapter(OfferFixedPrice::class.java, emptySet(), "bestDeal")

  @Volatile
  private var constructorRef: Constructor<ExtraFixedPriceDetails>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ExtraFixedPriceDetails").append(')') }

  override fun fromJson(reader: JsonReader): ExtraFixedPriceDetails {
    var categories: List<ExtraFixedPriceDetailCategory>? = null
    var offers: List<ExtraFixedPriceDetail>? = null
    var bestDeal: OfferFixedPrice? = null
    // Starts with every bit set, and reading key i clears bit i, so a bit still set marks a
    // parameter whose default must apply.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for categories throws, but an absent key leaves the variable null and its
          // mask bit set.
          categories = listOfExtraFixedPriceDetailCategoryAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("categories", "categories", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          offers = listOfExtraFixedPriceDetailAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("offers", "offers", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bestDeal = nullableOfferFixedPriceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, so this holds only when all three keys were read;
    // an object with only offers gives 0xfffffffd and takes the reflective path.
    return if (mask0 == 0xfffffff8.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly.
      ExtraFixedPriceDetails(
          categories = categories!!,
          offers = offers!!,
          bestDeal = bestDeal
      )
    }
    else {
      @Suppress("DEPRECATION")
      val localConstructor = this.constructorRef ?:
          ExtraFixedPriceDetails::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          OfferFixedPrice::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
          this.constructorRef = it }
      // Unread properties are passed as null, and their set mask bits tell the constructor to use
      // its defaults instead.
      val instance = localConstructor.newInstance(categories, offers, bestDeal, mask0, null)
      instance
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExtraFixedPriceDetails?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("categories")
    listOfExtraFixedPriceDetailCategoryAdapter.toJson(writer, value_.categories)

    writer.name("offers")
    listOfExtraFixedPriceDetailAdapter.toJson(writer, value_.offers)

    writer.name("best_deal")
    nullableOfferFixedPriceAdapter.toJson(writer, value_.bestDeal)

    writer.endObject()
  }
}
