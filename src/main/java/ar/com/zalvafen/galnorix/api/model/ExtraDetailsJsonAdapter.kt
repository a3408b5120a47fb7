/*
 * Reads and writes ExtraDetails as a JSON object with the keys categories, offers and best_deal,
 * and hands each value to a Moshi adapter created in the constructor. fromJson collects the values
 * into locals and clears one bit of mask0 for each key it sees. When all three keys are present it
 * calls the primary constructor. Otherwise it calls a defaults-applying constructor, which it
 * finds by reflection, passes the mask to and caches in constructorRef.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtraDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraDetails>() {
  /**
   * selectName returns the index of a name in this list, so the order here must match when
   * branches 0, 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categories", "offers", "best_deal")

  private val listOfExtraDetailCategoryAdapter: JsonAdapter<List<ExtraDetailCategory>>
    = moshi.adapter<List<ExtraDetailCategory>>(Types.newParameterizedType(List::class.java, ExtraDetailCategory::class.java), emptySet(), "categories")

  private val listOfExtraDetailAdapter: JsonAdapter<List<ExtraDetail>>
    = moshi.adapter<List<ExtraDetail>>(Types.newParameterizedType(List::class.java, ExtraDetail::class.java), emptySet(), "offers")

  private val nullableOfferAdapter: JsonAdapter<Offer>
    = moshi.adapter<Offer>(Offer::class.java, emptySet(), "bestDeal")

  override fun toString(): String {
    return StringBuilder(34).append("GeneratedJsonAdapter(").append("ExtraDetails").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): ExtraDetails {
    var categories: List<ExtraDetailCategory>? = null
    var offers: List<ExtraDetail>? = null
    var bestDeal: Offer? = null
    // Bit 0 stands for categories, bit 1 for offers and bit 2 for bestDeal; a set bit means that
    // key was not read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          val _temp = this.listOfExtraDetailCategoryAdapter.fromJson(reader);
          if (_temp != null) {
            categories = _temp // 0xfffffffe
            mask0 = mask0 and 1.inv()
          } else {
            // A JSON null for this list is rejected here instead of being treated as absent.
            throw Util.unexpectedNull("categories", "categories", reader)
          }
        }
        1 -> {
          val _temp = this.listOfExtraDetailAdapter.fromJson(reader);
          if (_temp != null) {
            offers = _temp // 0xfffffffd
            mask0 = mask0 and 2.inv()
          } else {
            throw Util.unexpectedNull("offers", "offers", reader)
          }
        }
        2 -> {
          // Null is accepted here and still clears bit 2, so an explicit null overrides any
          // default.
          bestDeal = this.nullableOfferAdapter.fromJson(reader);
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          reader.skipName();
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    // Clearing all three bits gives 0xfffffff8 (-8), which also guarantees the casts below
    // succeed. If only categories was read, mask0 is -2, so the reflective path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      return ExtraDetails(
        categories as List<ExtraDetailCategory>,
        offers as List<ExtraDetail>,
        bestDeal
      )
    } else {
      // Some properties were absent: use the synthetic constructor that applies defaults
      val localConstructor = this.constructorRef;
      val tmp_localConstructor = if (localConstructor == null) {
        // These are the three property types, the int mask and the marker type, whose argument is
        // passed as null.
        val list: Array<Class<*>?> = arrayOf(List::class.java, List::class.java, Offer::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
        val it = ExtraDetails::class.java.getDeclaredConstructor(*list)
        this.constructorRef = it
        it
      } else localConstructor;
      return tmp_localConstructor.newInstance(
        categories,
        offers,
        bestDeal,
        mask0,
        null
      ) as ExtraDetails
    }
  }

  @Volatile
  private var constructorRef: Constructor<ExtraDetails>? = null

  override fun toJson(writer: JsonWriter, value_: ExtraDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      writer.beginObject()
      writer.name("categories")
      this.listOfExtraDetailCategoryAdapter.toJson(writer, value_.categories)
      writer.name("offers")
      this.listOfExtraDetailAdapter.toJson(writer, value_.offers)
      writer.name("best_deal")
      this.nullableOfferAdapter.toJson(writer, value_.bestDeal)
      writer.endObject()
    }
  }
}
