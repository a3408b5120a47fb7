/*
 * Converts HomeProducts to and from JSON with Moshi, handing each property to an adapter fetched
 * once when this adapter is built. fromJson matches keys by their position in options and records
 * in a bit mask which keys appeared. When all six keys are present it calls the plain constructor.
 * Otherwise it calls Kotlin's default-argument constructor, found by reflection and cached, so
 * missing keys take the class defaults. toJson writes all six keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Banner
import java.lang.reflect.Constructor

class HomeProductsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomeProducts>() {
  /**
   * The index of each name here is the branch number in fromJson, so reordering the names would
   * send values to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("showing_census_benefit",
      "census_benefits", "family", "promotions", "packs", "pill_status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "showCensusBenefit")

  private val nullableBannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java,
      emptySet(), "censusBenefits")

  private val listOfFamilyDetailAdapter: JsonAdapter<List<FamilyDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FamilyDetail::class.java),
      emptySet(), "family")

  private val listOfHomePromotionAdapter: JsonAdapter<List<HomePromotion>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HomePromotion::class.java),
      emptySet(), "promotions")

  private val listOfPackAdapter: JsonAdapter<List<Pack>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Pack::class.java), emptySet(),
      "packs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pillStatus")

  /**
   * Caches the reflective constructor lookup; being volatile, a value stored by one thread is seen
   * by the others.
   */
  @Volatile
  private var constructorRef: Constructor<HomeProducts>? = null

  override fun toString(): String = "GeneratedJsonAdapter(HomeProducts)"

  override fun fromJson(reader: JsonReader): HomeProducts? {
    // Values of these locals matter only for keys whose mask bit gets cleared, because the
    // default-argument constructor ignores any argument whose bit is still set.
    var showCensusBenefit: Boolean? = false
    var censusBenefits: Banner? = null
    var family: List<FamilyDetail>? = null
    var promotions: List<HomePromotion>? = null
    var packs: List<Pack>? = null
    var pillStatus: String? = null
    // One bit per property; a cleared bit means the property was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the response
          // do not make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null property throws here instead of falling back to
          // the default; only a missing key leads to the default.
          showCensusBenefit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "showCensusBenefit", "showing_census_benefit", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // censusBenefits accepts an explicit null and still clears its bit, so the constructor
          // receives that null.
          censusBenefits = nullableBannerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          family = listOfFamilyDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("family",
              "family", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          promotions = listOfHomePromotionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("promotions", "promotions", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          packs = listOfPackAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packs", "packs",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          pillStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, meaning every property was seen. For
    // example, JSON holding only "family" leaves mask0 at 0xfffffffb, so the reflective path runs
    // and the other five properties take their defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      return HomeProducts(
          showCensusBenefit = showCensusBenefit!!,
          censusBenefits = censusBenefits,
          family = family as List<FamilyDetail>,
          promotions = promotions as List<HomePromotion>,
          packs = packs as List<Pack>,
          pillStatus = pillStatus
      )
    }
    // The lookup includes the Int mask and the marker parameter of Kotlin's default-argument
    // constructor; the result is stored so later calls skip reflection.
    val localConstructor: Constructor<HomeProducts> = this.constructorRef ?:
        HomeProducts::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Banner::class.java, List::class.java, List::class.java, List::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // mask0 tells the constructor which arguments to replace with defaults, and the trailing null
    // fills the marker parameter.
    return localConstructor.newInstance(showCensusBenefit, censusBenefits, family, promotions,
        packs, pillStatus, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: HomeProducts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("showing_census_benefit")
    booleanAdapter.toJson(writer, value_.showCensusBenefit)
    writer.name("census_benefits")
    // Null values pass through the nullable adapters; the writer's null handling decides whether
    // such a key appears in the output.
    nullableBannerAdapter.toJson(writer, value_.censusBenefits)
    writer.name("family")
    listOfFamilyDetailAdapter.toJson(writer, value_.family)
    writer.name("promotions")
    listOfHomePromotionAdapter.toJson(writer, value_.promotions)
    writer.name("packs")
    listOfPackAdapter.toJson(writer, value_.packs)
    writer.name("pill_status")
    nullableStringAdapter.toJson(writer, value_.pillStatus)
    writer.endObject()
  }
}
