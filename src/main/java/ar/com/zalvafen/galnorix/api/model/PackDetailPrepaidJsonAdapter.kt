/*
 * Converts PackDetailPrepaid to and from JSON with Moshi, handing each field's value to a child
 * adapter fetched once from the Moshi instance at construction. fromJson streams the object's keys
 * through a fixed options table, keeps each value in a local variable, and records in a bitmask
 * which constructor parameters with defaults were supplied. When all five of those were seen it
 * calls the primary constructor directly. Otherwise it calls the defaults constructor through
 * reflection, and caches that constructor in a volatile field shared across calls. toJson writes
 * every property back under the same JSON names.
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

class PackDetailPrepaidJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PackDetailPrepaid>() {
  /**
   * The position of each name is the index selectName returns and that the branches in fromJson
   * switch on, so reordering these strings without renumbering the branches would send values into
   * the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "category", "type", "subtype", "name", "price", "price_without_tax", "duration",
      "is_best_deal", "whatsapp_free", "is_available", "pay_method", "is_rtd", "details",
      "data", "is_monthly_billing_cycle", "info_roaming", "metrics", "footer")

  /**
   * One String adapter is shared by id, category and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val optionPackTypeAdapter: JsonAdapter<OptionPackType> =
      moshi.adapter(OptionPackType::class.java, emptySet(), "type")

  private val packSubTypeAdapter: JsonAdapter<PackSubType> =
      moshi.adapter(PackSubType::class.java, emptySet(), "subType")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "price")

  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      emptySet(), "priceWithoutTax")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "duration")

  /**
   * Shared by all five boolean properties; each read still null-checks its result, so an explicit
   * JSON null fails.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isBestDeal")

  private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
      moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

  private val listOfPackDescriptionAdapter: JsonAdapter<List<PackDescription>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PackDescription::class.java),
      emptySet(), "packDescription")

  private val nullableGigaBenefitDataAdapter: JsonAdapter<GigaBenefitData?> =
      moshi.adapter(GigaBenefitData::class.java, emptySet(), "details")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "infoRoaming")

  private val nullablePackMetricsAdapter: JsonAdapter<PackMetrics?> =
      moshi.adapter(PackMetrics::class.java, emptySet(), "metrics")

  private val nullablePackDetailFooterAdapter: JsonAdapter<PackDetailFooter?> =
      moshi.adapter(PackDetailFooter::class.java, emptySet(), "footer")

  /**
   * Filled on the first read that needs the defaults constructor and reused after that; marked
   * volatile so a lookup stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<PackDetailPrepaid>? = null

  /**
   * Capacity 39 is exactly the length of the result: 21 characters for the prefix, 17 for the
   * class name and one for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PackDetailPrepaid").append(')') }

  override fun fromJson(reader: JsonReader): PackDetailPrepaid {
    var id: String? = null
    var category: String? = null
    var type: OptionPackType? = null
    var subType: PackSubType? = null
    var name: String? = null
    var price: Money? = null
    var priceWithoutTax: Money? = null
    var duration: Duration? = null
    var isBestDeal: Boolean? = null
    var whatsappFree: Boolean? = null
    var available: Boolean? = null
    var paymentMethod: PaymentMethod? = null
    var isRtd: Boolean? = null
    var packDescription: List<PackDescription>? = null
    var details: GigaBenefitData? = null
    var isMonthlyBillingCycle: Boolean? = null
    var infoRoaming: String? = null
    var metrics: PackMetrics? = null
    var footer: PackDetailFooter? = null
    // Starts with every bit set, and a bit is cleared when the parameter at that constructor
    // position is read. Bits 3, 6, 16, 17 and 18 stand for subType, priceWithoutTax, infoRoaming,
    // metrics and footer. A bit still set later tells the defaults constructor to use that
    // parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name not in options yields -1, and both the name and its value are skipped, so unknown
      // fields are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required property fails here at once, naming the Kotlin
          // property and then the JSON key; an absent key fails only after the loop.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      }
      1 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
      }
        2 -> {
          type = optionPackTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
      }
        3 -> {
          subType = packSubTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subType",
              "subtype", reader)
          // Clears bit 3, the constructor position of subType, because a value was supplied.
          mask0 = mask0 and 0xfffffff7.toInt()
      }
        4 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
      }
        5 -> {
          price = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
      }
        6 -> {
          // A JSON null is accepted here and the bit is still cleared, so an explicit null
          // replaces the default instead of falling back to it.
          priceWithoutTax = nullableMoneyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
      }
        7 -> {
          duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
      }
        8 -> {
          isBestDeal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBestDeal",
              "is_best_deal", reader)
      }
        9 -> {
          whatsappFree = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whatsappFree",
              "whatsapp_free", reader)
      }
        10 -> {
          available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
              "is_available", reader)
      }
        11 -> {
          paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod",
              "pay_method", reader)
      }
        12 -> {
          isRtd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRtd", "is_rtd",
              reader)
      }
        // The JSON key "details" feeds packDescription, not the details property.
        13 -> {
          packDescription = listOfPackDescriptionAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("packDescription", "details", reader)
      }
        // Reads the "data" key; no mask bit is cleared, so an absent key just leaves details null.
        14 -> {
          details = nullableGigaBenefitDataAdapter.fromJson(reader)
      }
        15 -> {
          isMonthlyBillingCycle = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isMonthlyBillingCycle", "is_monthly_billing_cycle",
              reader)
      }
        16 -> {
          infoRoaming = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
      }
        17 -> {
          metrics = nullablePackMetricsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
      }
        18 -> {
          footer = nullablePackDetailFooterAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
      }
      }
    }
    reader.endObject()
    // The mask equals 0xfff8ffb7 only when bits 3, 6, 16, 17 and 18 were all cleared, meaning
    // every defaulted parameter came from the JSON. If, for example, footer is missing, bit 18
    // stays set, the mask is 0xfffcffb7 and the reflective branch runs.
    if (mask0 == 0xfff8ffb7.toInt()) {
      // All required properties are set
      return PackDetailPrepaid(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          category = category ?: throw Util.missingProperty("category", "category", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          subType = subType as PackSubType,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          price = price ?: throw Util.missingProperty("price", "price", reader),
          priceWithoutTax = priceWithoutTax,
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          isBestDeal = isBestDeal ?: throw Util.missingProperty("isBestDeal", "is_best_deal",
              reader),
          whatsappFree = whatsappFree ?: throw Util.missingProperty("whatsappFree", "whatsapp_free",
              reader),
          available = available ?: throw Util.missingProperty("available", "is_available",
              reader),
          paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
              "pay_method", reader),
          isRtd = isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
          packDescription = packDescription ?: throw Util.missingProperty("packDescription",
              "details", reader),
          details = details,
          isMonthlyBillingCycle = isMonthlyBillingCycle ?: throw Util.missingProperty("isMonthlyBillingCycle",
              "is_monthly_billing_cycle", reader),
          infoRoaming = infoRoaming,
          metrics = metrics,
          footer = footer
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PackDetailPrepaid> =
          this.constructorRef ?: PackDetailPrepaid::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, OptionPackType::class.java,
              PackSubType::class.java, String::class.java, Money::class.java, Money::class.java,
              Duration::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, PaymentMethod::class.java,
              Boolean::class.javaPrimitiveType, List::class.java, GigaBenefitData::class.java,
              Boolean::class.javaPrimitiveType, String::class.java, PackMetrics::class.java,
              PackDetailFooter::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // Arguments follow the constructor's declared order, then the mask and a null marker. Any
      // parameter whose mask bit is still set, such as an absent subType, gets its default instead
      // of the null passed here. Required values are checked first, so a missing one throws before
      // anything is built.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          category ?: throw Util.missingProperty("category", "category", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          subType,
          name ?: throw Util.missingProperty("name", "name", reader),
          price ?: throw Util.missingProperty("price", "price", reader),
          priceWithoutTax,
          duration ?: throw Util.missingProperty("duration", "duration", reader),
          isBestDeal ?: throw Util.missingProperty("isBestDeal", "is_best_deal", reader),
          whatsappFree ?: throw Util.missingProperty("whatsappFree", "whatsapp_free", reader),
          available ?: throw Util.missingProperty("available", "is_available", reader),
          paymentMethod ?: throw Util.missingProperty("paymentMethod", "pay_method", reader),
          isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
          packDescription ?: throw Util.missingProperty("packDescription", "details", reader),
          details,
          isMonthlyBillingCycle ?: throw Util.missingProperty("isMonthlyBillingCycle", "is_monthly_billing_cycle", reader),
          infoRoaming,
          metrics,
          footer,
          mask0,
          null
      )
    }
  }

  /**
   * Emits the nineteen keys in the same order as options, with the same child adapter for each
   * property that fromJson uses.
   */
  override fun toJson(writer: JsonWriter, value_: PackDetailPrepaid?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("type")
    optionPackTypeAdapter.toJson(writer, value_.type)
    writer.name("subtype")
    packSubTypeAdapter.toJson(writer, value_.subType)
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
    writer.name("pay_method")
    paymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("is_rtd")
    booleanAdapter.toJson(writer, value_.isRtd)
    // The key mapping is crossed here as in reading: packDescription goes under "details" and the
    // details property goes under "data".
    writer.name("details")
    listOfPackDescriptionAdapter.toJson(writer, value_.packDescription)
    writer.name("data")
    nullableGigaBenefitDataAdapter.toJson(writer, value_.details)
    writer.name("is_monthly_billing_cycle")
    booleanAdapter.toJson(writer, value_.isMonthlyBillingCycle)
    writer.name("info_roaming")
    nullableStringAdapter.toJson(writer, value_.infoRoaming)
    writer.name("metrics")
    nullablePackMetricsAdapter.toJson(writer, value_.metrics)
    writer.name("footer")
    nullablePackDetailFooterAdapter.toJson(writer, value_.footer)
    writer.endObject()
  }
}
