/*
 * Converts ExtraDetail to and from a nineteen-key JSON object and hands each value to a Moshi
 * adapter fetched once per adapter instance. fromJson reads the object into nullable locals and
 * throws when a non-null field is given an explicit null. Meanwhile mask0 records which of the
 * four defaultable parameters actually appeared. If all four appeared, it calls the primary
 * constructor. Otherwise it uses cached reflection to call Kotlin's synthetic defaults
 * constructor, so the declared defaults fill in the missing values. toJson writes every property
 * under the same keys: the JSON key details carries extraCharacteristics, and data carries the
 * details property.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

import java.lang.reflect.Constructor


class ExtraDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtraDetail>() {
  /**
   * selectName returns the index in this list, and the when in fromJson uses it directly:
   * is_best_deal is 8 and info_roaming is 18. These indices also line up with the constructor
   * parameter positions that the mask bits follow, so inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "type",
      "category", "name", "price", "price_without_tax", "duration", "is_best_deal", "whatsapp_free",
      "is_available", "status", "pay_method", "benefits", "is_rtd", "details", "data",
      "is_monthly_billing_cycle", "info_roaming")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Used for image, category and info_roaming, which all accept an explicit JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  private val extraTypeAdapter: JsonAdapter<ExtraType> = moshi.adapter(ExtraType::class.java,
      emptySet(), "type")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "price")

  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, emptySet(),
      "priceWithoutTax")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "duration")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isBestDeal")

  /**
   * Because this adapter is nullable, an explicit null for status is kept as a value instead of
   * being rejected.
   */
  private val nullableExtraStatusAdapter: JsonAdapter<ExtraStatus?> =
      moshi.adapter(ExtraStatus::class.java, emptySet(), "status")

  private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
      moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

  private val nullableListOfBenefitPassAdapter: JsonAdapter<List<BenefitPass>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BenefitPass::class.java),
      emptySet(), "benefits")

  /**
   * Because this list adapter is non-null, a null value under details is rejected; benefits uses a
   * nullable list adapter and accepts null.
   */
  private val listOfExtraCharacteristicAdapter:
      JsonAdapter<List<ExtraCharacteristic>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ExtraCharacteristic::class.java), emptySet(), "extraCharacteristics")

  private val nullableGigaBenefitDataAdapter: JsonAdapter<GigaBenefitData?> =
      moshi.adapter(GigaBenefitData::class.java, emptySet(), "details")

  @Volatile
  private var constructorRef: Constructor<ExtraDetail>? = null

  /**
   * 33 is the exact length of GeneratedJsonAdapter(ExtraDetail).
   */
  override fun toString(): String = StringBuilder(33)
    .append("GeneratedJsonAdapter(").append("ExtraDetail").append(')').toString()

  override fun fromJson(reader: JsonReader): ExtraDetail {
    var id_: String? = null
    var image_: String? = null
    var type_: ExtraType? = null
    var category_: String? = null
    var name_: String? = null
    var price_: Money? = null
    var priceWithoutTax_: Money? = null
    var duration_: Duration? = null
    var isBestDeal_: Boolean? = null
    var whatsappFree_: Boolean? = null
    var available_: Boolean? = null
    var status_: ExtraStatus? = null
    var paymentMethod_: PaymentMethod? = null
    var benefits_: List<BenefitPass>? = null
    var isRtd_: Boolean? = null
    var extraCharacteristics_: List<ExtraCharacteristic>? = null
    var details_: GigaBenefitData? = null
    // A primitive must be passed even when the key is absent, so this starts at false. In that
    // case bit 17 stays set, and the defaults constructor ignores this value in favour of the
    // declared default.
    var isMonthlyBillingCycle_: Boolean = false
    var infoRoaming_: String? = null
    // All bits start set. Each defaultable parameter that appears clears the bit at its
    // constructor position (6, 11, 17, 18), and any bit still set tells the defaults constructor
    // to use the declared default at that position.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required fields throw on an explicit null right away, naming both the property and its
        // JSON key; a key that is absent is only detected after endObject.
        0 -> id_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> image_ = nullableStringAdapter.fromJson(reader)
        2 -> type_ = extraTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> category_ = nullableStringAdapter.fromJson(reader)
        4 -> name_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        5 -> price_ = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        6 -> {
          priceWithoutTax_ = nullableMoneyAdapter.fromJson(reader)
          // Clears bit 6 (0x40), so price_without_tax counts as given even when its value is null,
          // and that explicit null is kept instead of the default.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> duration_ = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        8 -> isBestDeal_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBestDeal",
            "is_best_deal", reader)
        9 -> whatsappFree_ = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("whatsappFree", "whatsapp_free", reader)
        10 -> available_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
            "is_available", reader)
        11 -> {
          status_ = nullableExtraStatusAdapter.fromJson(reader)
          // Clears bit 11 (0x800), so an explicit null status replaces the declared default.
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> paymentMethod_ = paymentMethodAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentMethod", "pay_method", reader)
        13 -> benefits_ = nullableListOfBenefitPassAdapter.fromJson(reader)
        14 -> isRtd_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRtd",
            "is_rtd", reader)
        // The JSON key details fills extraCharacteristics, not the details property.
        15 -> extraCharacteristics_ = listOfExtraCharacteristicAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("extraCharacteristics", "details", reader)
        // The JSON key data fills the details property.
        16 -> details_ = nullableGigaBenefitDataAdapter.fromJson(reader)
        17 -> {
          isMonthlyBillingCycle_ = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isMonthlyBillingCycle", "is_monthly_billing_cycle", reader)
          // Clears bit 17 (0x20000), so the value read here is used instead of the default.
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          infoRoaming_ = nullableStringAdapter.fromJson(reader)
          // Clears bit 18 (0x40000), so even a null info_roaming replaces the default.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfff9f7bf is -1 with bits 6, 11, 17 and 18 cleared, which means all four defaultable keys
    // appeared and the primary constructor can be called directly. If only status is missing,
    // mask0 ends as 0xfff9ffbf, bit 11 is still set, and the reflective branch runs.
    return if (mask0 == 0xfff9f7bf.toInt()) {
      ExtraDetail(
          id = id_ ?: throw Util.missingProperty("id", "id", reader),
          image = image_,
          type = type_ ?: throw Util.missingProperty("type", "type", reader),
          category = category_,
          name = name_ ?: throw Util.missingProperty("name", "name", reader),
          price = price_ ?: throw Util.missingProperty("price", "price", reader),
          priceWithoutTax = priceWithoutTax_,
          duration = duration_ ?: throw Util.missingProperty("duration", "duration", reader),
          isBestDeal = isBestDeal_ ?: throw Util.missingProperty("isBestDeal", "is_best_deal",
              reader),
          whatsappFree = whatsappFree_ ?: throw Util.missingProperty("whatsappFree",
              "whatsapp_free", reader),
          available = available_ ?: throw Util.missingProperty("available", "is_available", reader),
          status = status_,
          paymentMethod = paymentMethod_ ?: throw Util.missingProperty("paymentMethod",
              "pay_method", reader),
          benefits = benefits_,
          isRtd = isRtd_ ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
          extraCharacteristics = extraCharacteristics_ ?: throw
              Util.missingProperty("extraCharacteristics", "details", reader),
          details = details_,
          isMonthlyBillingCycle = isMonthlyBillingCycle_,
          infoRoaming = infoRoaming_
      )
    } else {
      // The parameter types mirror the nineteen properties in order, followed by the Int mask and
      // the DefaultConstructorMarker that Kotlin appends to its synthetic defaults constructor.
      // The lookup result is stored in constructorRef for later calls.
      val localConstructor: Constructor<ExtraDetail> = this.constructorRef ?:
          ExtraDetail::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, ExtraType::class.java, String::class.java, String::class.java,
          Money::class.java, Money::class.java, Duration::class.java, Boolean::class.java,
          Boolean::class.java, Boolean::class.java, ExtraStatus::class.java,
          PaymentMethod::class.java, List::class.java, Boolean::class.java, List::class.java,
          GigaBenefitData::class.java, Boolean::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required values are still checked here, so a missing id fails with missingProperty before
      // the call. mask0 goes into the mask slot and null fills the marker slot.
      localConstructor.newInstance(
          id_ ?: throw Util.missingProperty("id", "id", reader),
          image_,
          type_ ?: throw Util.missingProperty("type", "type", reader),
          category_,
          name_ ?: throw Util.missingProperty("name", "name", reader),
          price_ ?: throw Util.missingProperty("price", "price", reader),
          priceWithoutTax_,
          duration_ ?: throw Util.missingProperty("duration", "duration", reader),
          isBestDeal_ ?: throw Util.missingProperty("isBestDeal", "is_best_deal", reader),
          whatsappFree_ ?: throw Util.missingProperty("whatsappFree", "whatsapp_free", reader),
          available_ ?: throw Util.missingProperty("available", "is_available", reader),
          status_,
          paymentMethod_ ?: throw Util.missingProperty("paymentMethod", "pay_method", reader),
          benefits_,
          isRtd_ ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
          extraCharacteristics_ ?: throw Util.missingProperty("extraCharacteristics", "details",
          reader),
          details_,
          isMonthlyBillingCycle_,
          infoRoaming_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExtraDetail?) {
    // A caller that must write null wraps this adapter with nullSafe(), which handles null before
    // this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("type")
    extraTypeAdapter.toJson(writer, value_.type)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("price")
    moneyAdapter.toJson(writer, value_.price)
    writer.name("price_without_tax")
    nullableMoneyAdapter.toJson(writer, value_.priceWithoutTax)
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("is_best_deal")
    booleanAdapter.toJson(writer, value_.isBestDeal)
    writer.name("whatsapp_free")
    booleanAdapter.toJson(writer, value_.whatsappFree)
    writer.name("is_available")
    booleanAdapter.toJson(writer, value_.available)
    writer.name("status")
    nullableExtraStatusAdapter.toJson(writer, value_.status)
    writer.name("pay_method")
    paymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("benefits")
    nullableListOfBenefitPassAdapter.toJson(writer, value_.benefits)
    writer.name("is_rtd")
    booleanAdapter.toJson(writer, value_.isRtd)
    // extraCharacteristics goes out under details and the details property under data, mirroring
    // the key mapping that fromJson reads.
    writer.name("details")
    listOfExtraCharacteristicAdapter.toJson(writer, value_.extraCharacteristics)
    writer.name("data")
    nullableGigaBenefitDataAdapter.toJson(writer, value_.details)
    writer.name("is_monthly_billing_cycle")
    booleanAdapter.toJson(writer, value_.isMonthlyBillingCycle)
    writer.name("info_roaming")
    nullableStringAdapter.toJson(writer, value_.infoRoaming)
    writer.endObject()
  }
}
