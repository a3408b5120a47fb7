/*
 * Reads and writes ExtraFixedPriceDetail as a JSON object through Moshi, handing each value to a
 * child adapter obtained once from the Moshi instance when the adapter is built. fromJson matches
 * keys to the options table by index and collects values into nullable locals. It also keeps a bit
 * mask recording which of the four defaulted parameters were present: subtype,
 * is_monthly_billing_cycle, footer and description. If all four were seen it calls the primary
 * constructor; otherwise it looks up the Kotlin defaults constructor reflectively, caches it, and
 * passes it the mask. toJson writes the same keys in the same order, so "details" maps to
 * extraCharacteristics and "data" to details in both directions.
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

class ExtraFixedPriceDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtraFixedPriceDetail>() {
  /**
   * The position of each name is the index selectName returns, and the when branches in fromJson
   * depend on it, so reordering or inserting a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "image", "type", "subtype", "category", "name", "price", "duration", "is_best_deal",
      "whatsapp_free", "is_available", "pay_method", "benefits", "is_rtd", "details", "data",
      "is_monthly_billing_cycle", "footer", "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  private val extraFixedPriceTypeAdapter: JsonAdapter<ExtraFixedPriceType> =
      moshi.adapter(ExtraFixedPriceType::class.java, emptySet(), "type")

  private val extraFixedPriceSubTypeAdapter: JsonAdapter<ExtraFixedPriceSubType> =
      moshi.adapter(ExtraFixedPriceSubType::class.java, emptySet(), "subType")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "price")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "duration")

  /**
   * This single adapter serves every Boolean property, from is_best_deal through
   * is_monthly_billing_cycle.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isBestDeal")

  private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
      moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

  /**
   * A JSON null for benefits leaves the property null, whereas fromJson rejects a null
   * characteristics list.
   */
  private val nullableListOfBenefitPassAdapter: JsonAdapter<List<BenefitPass>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BenefitPass::class.java),
      emptySet(), "benefits")

  private val listOfExtraFixedPriceCharacteristicAdapter:
      JsonAdapter<List<ExtraFixedPriceCharacteristic>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ExtraFixedPriceCharacteristic::class.java), emptySet(), "extraCharacteristics")

  private val nullableGigaBenefitDataAdapter: JsonAdapter<GigaBenefitData?> =
      moshi.adapter(GigaBenefitData::class.java, emptySet(), "details")

  private val nullableExtraFixedPriceDetailFooterAdapter:
      JsonAdapter<ExtraFixedPriceDetailFooter?> = moshi.adapter(ExtraFixedPriceDetailFooter::class.java,
      emptySet(), "footer")

  @Volatile
  private var constructorRef: Constructor<ExtraFixedPriceDetail>? = null

  /**
   * 43 is the exact length of "GeneratedJsonAdapter(ExtraFixedPriceDetail)", so the builder never
   * grows.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ExtraFixedPriceDetail").append(')') }

  /**
   * A required property throws unexpectedNull as soon as the JSON holds an explicit null for it,
   * and missingProperty after the object ends if its key never appeared. Nullable properties such
   * as image, category and benefits accept both cases. If a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ExtraFixedPriceDetail {
    var id: String? = null
    var image: String? = null
    var type: ExtraFixedPriceType? = null
    var subType: ExtraFixedPriceSubType? = null
    var category: String? = null
    var name: String? = null
    var price: Money? = null
    var duration: Duration? = null
    var isBestDeal: Boolean? = null
    var whatsappFree: Boolean? = null
    var available: Boolean? = null
    var paymentMethod: PaymentMethod? = null
    var benefits: List<BenefitPass>? = null
    var isRtd: Boolean? = null
    var extraCharacteristics: List<ExtraFixedPriceCharacteristic>? = null
    var details: GigaBenefitData? = null
    var isMonthlyBillingCycle: Boolean = false
    var footer: ExtraFixedPriceDetailFooter? = null
    var description: String? = null
    // Each cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> image = nullableStringAdapter.fromJson(reader)
        2 -> type = extraFixedPriceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        3 -> {
          subType =
              extraFixedPriceSubTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subType",
              "subtype", reader)
          // Bit 3 matches subType's 0-based position among the constructor parameters, which is
          // how the defaults constructor indexes its mask.
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> category = nullableStringAdapter.fromJson(reader)
        5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        6 -> price = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        7 -> duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        8 -> isBestDeal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBestDeal",
            "is_best_deal", reader)
        9 -> whatsappFree = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whatsappFree",
            "whatsapp_free", reader)
        10 -> available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
            "is_available", reader)
        11 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod",
            "pay_method", reader)
        12 -> benefits = nullableListOfBenefitPassAdapter.fromJson(reader)
        13 -> isRtd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRtd", "is_rtd",
            reader)
        // The JSON key for this list is "details"; the property named details is read from "data"
        // in the next branch.
        14 -> extraCharacteristics =
            listOfExtraFixedPriceCharacteristicAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extraCharacteristics",
            "details", reader)
        15 -> details = nullableGigaBenefitDataAdapter.fromJson(reader)
        16 -> {
          isMonthlyBillingCycle = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMonthlyBillingCycle",
              "is_monthly_billing_cycle", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          footer = nullableExtraFixedPriceDetailFooterAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -458761 is -1 with bits 3, 16, 17 and 18 cleared (8 + 65536 + 131072 + 262144 = 458760),
    // meaning every defaulted parameter was read. The cast on subType cannot fail in this path,
    // because branch 3 throws on null.
    if (mask0 == -458761) {
      // All parameters with defaults are set, invoke the constructor directly.
      return ExtraFixedPriceDetail(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          image = image,
          type = type ?: throw Util.missingProperty("type", "type", reader),
          subType = subType as ExtraFixedPriceSubType,
          category = category,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          price = price ?: throw Util.missingProperty("price", "price", reader),
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          isBestDeal = isBestDeal ?: throw Util.missingProperty("isBestDeal", "is_best_deal", reader),
          whatsappFree = whatsappFree ?: throw Util.missingProperty("whatsappFree", "whatsapp_free",
              reader),
          available = available ?: throw Util.missingProperty("available", "is_available", reader),
          paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "pay_method",
              reader),
          benefits = benefits,
          isRtd = isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
          extraCharacteristics = extraCharacteristics ?: throw Util.missingProperty("extraCharacteristics",
              "details", reader),
          details = details,
          isMonthlyBillingCycle = isMonthlyBillingCycle,
          footer = footer,
          description = description
      )
    }
    // Some defaulted parameters are missing, use the synthetic defaults constructor.
    val localConstructor: Constructor<ExtraFixedPriceDetail> = this.constructorRef
        ?: ExtraFixedPriceDetail::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, ExtraFixedPriceType::class.java, ExtraFixedPriceSubType::class.java,
        String::class.java, String::class.java, Money::class.java, Duration::class.java,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, PaymentMethod::class.java, List::class.java,
        Boolean::class.javaPrimitiveType, List::class.java, GigaBenefitData::class.java,
        Boolean::class.javaPrimitiveType, ExtraFixedPriceDetailFooter::class.java,
        String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask is passed unchanged, and each bit still set for a defaulted parameter makes the
    // synthetic constructor use that parameter's declared default. For example, JSON with
    // "subtype" but none of the last three keys gives mask0 = -9, so isMonthlyBillingCycle, footer
    // and description take their defaults. Arguments must follow the parameter order of the
    // getDeclaredConstructor lookup above.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        image,
        type ?: throw Util.missingProperty("type", "type", reader),
        subType,
        category,
        name ?: throw Util.missingProperty("name", "name", reader),
        price ?: throw Util.missingProperty("price", "price", reader),
        duration ?: throw Util.missingProperty("duration", "duration", reader),
        isBestDeal ?: throw Util.missingProperty("isBestDeal", "is_best_deal", reader),
        whatsappFree ?: throw Util.missingProperty("whatsappFree", "whatsapp_free", reader),
        available ?: throw Util.missingProperty("available", "is_available", reader),
        paymentMethod ?: throw Util.missingProperty("paymentMethod", "pay_method", reader),
        benefits,
        isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
        extraCharacteristics ?: throw Util.missingProperty("extraCharacteristics", "details",
            reader),
        details,
        isMonthlyBillingCycle,
        footer,
        description,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Every property is written, including nullable ones; whether a null actually appears in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ExtraFixedPriceDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("type")
    extraFixedPriceTypeAdapter.toJson(writer, value_.type)
    writer.name("subtype")
    extraFixedPriceSubTypeAdapter.toJson(writer, value_.subType)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("price")
    moneyAdapter.toJson(writer, value_.price)
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("is_best_deal")
    booleanAdapter.toJson(writer, value_.isBestDeal)
    writer.name("whatsapp_free")
    booleanAdapter.toJson(writer, value_.whatsappFree)
    writer.name("is_available")
    booleanAdapter.toJson(writer, value_.available)
    writer.name("pay_method")
    paymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("benefits")
    nullableListOfBenefitPassAdapter.toJson(writer, value_.benefits)
    writer.name("is_rtd")
    booleanAdapter.toJson(writer, value_.isRtd)
    // As in fromJson, "details" carries extraCharacteristics and "data" carries the details
    // property, so the output reads back into the same fields.
    writer.name("details")
    listOfExtraFixedPriceCharacteristicAdapter.toJson(writer, value_.extraCharacteristics)
    writer.name("data")
    nullableGigaBenefitDataAdapter.toJson(writer, value_.details)
    writer.name("is_monthly_billing_cycle")
    booleanAdapter.toJson(writer, value_.isMonthlyBillingCycle)
    writer.name("footer")
    nullableExtraFixedPriceDetailFooterAdapter.toJson(writer, value_.footer)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
