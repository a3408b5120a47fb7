/*
 * Reads and writes FixedPricePackDetail as a JSON object for Moshi, handing each property to a
 * per-type adapter obtained from the Moshi instance at construction. fromJson walks the object's
 * keys once and matches each against options by index. It stores values in local nullable
 * variables and clears a bit in mask0 for each of the three properties the mask tracks. After the
 * object ends it checks the required values, then calls the primary constructor directly or, when
 * any masked key was absent, the synthetic defaults constructor found by reflection and cached in
 * constructorRef. toJson writes all thirteen keys in the same order as options.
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

class FixedPricePackDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FixedPricePackDetail>() {
  /**
   * The index of each name here is the number selectName returns, so the when branches in fromJson
   * depend on this order; inserting or reordering a name means renumbering those branches. Some
   * JSON keys differ from the Kotlin names, e.g. subtype for subType and is_available for
   * available.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "subtype",
      "category", "name", "price", "price_without_tax", "duration", "payment_methods",
      "is_available", "info_roaming", "is_rtd", "selectedPaymentMethod")

  /**
   * Shared by id and name, both of which reject a JSON null with unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")
  private val optionPackTypeAdapter: JsonAdapter<OptionPackType> =
      moshi.adapter(OptionPackType::class.java, emptySet(), "type")
  /**
   * Shared by subType, category and infoRoaming; a JSON null yields null instead of an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subType")
  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "price")
  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      emptySet(), "priceWithoutTax")
  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "duration")
  private val listOfFixedPricePaymentOptionAdapter: JsonAdapter<List<FixedPricePaymentOption>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FixedPricePaymentOption::class.java),
      emptySet(), "paymentMethods")
  /**
   * Primitive boolean adapter shared by available and isRtd.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "available")
  private val nullableFixedPricePaymentMethodAdapter:
      JsonAdapter<FixedPricePaymentMethod?> = moshi.adapter(FixedPricePaymentMethod::class.java,
      emptySet(), "selectedPaymentMethod")

  @Volatile
  private var constructorRef: Constructor<FixedPricePackDetail>? = null

  /**
   * A capacity of 42 is exactly the length of the text produced.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FixedPricePackDetail").append(')') }

  override fun fromJson(reader: JsonReader): FixedPricePackDetail? {
    var id: String? = null
    var type: OptionPackType? = null
    var subType: String? = null
    var category: String? = null
    var name: String? = null
    var price: Money? = null
    var priceWithoutTax: Money? = null
    var duration: Duration? = null
    var paymentMethods: List<FixedPricePaymentOption>? = null
    var available: Boolean? = null
    var infoRoaming: String? = null
    var isRtd: Boolean? = null
    var selectedPaymentMethod: FixedPricePaymentMethod? = null
    // Starts with every bit set, and a set bit at a parameter's position tells the synthetic
    // constructor to use that parameter's default. Only bits 6 (priceWithoutTax), 10 (infoRoaming)
    // and 12 (selectedPaymentMethod) are ever cleared, each when its key is read, even if the
    // value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated in the JSON, it is read again and the later value replaces the
      // earlier one; clearing a mask bit a second time changes nothing.
      when (reader.selectName(options)) {
        -1 -> {
          // -1 means the key is not in options, so both the name and its value are skipped and
          // unknown fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key that is present with a JSON null fails here with unexpectedNull; an absent key
          // is only caught after endObject, by missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          type = optionPackTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)
        }
        2 -> {
          subType = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          category = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        5 -> {
          price = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
        }
        6 -> {
          priceWithoutTax = nullableMoneyAdapter.fromJson(reader)
          // 0xffffffbf is ~0x40, which clears bit 6, the position of priceWithoutTax among the
          // constructor parameters.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
        }
        8 -> {
          paymentMethods = listOfFixedPricePaymentOptionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paymentMethods", "payment_methods", reader)
        }
        9 -> {
          available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
              "is_available", reader)
        }
        10 -> {
          infoRoaming = nullableStringAdapter.fromJson(reader)
          // 0xfffffbff is ~0x400, which clears bit 10, the position of infoRoaming.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          isRtd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRtd", "is_rtd",
              reader)
        }
        12 -> {
          selectedPaymentMethod = nullableFixedPricePaymentMethodAdapter.fromJson(reader)
          // 0xffffefff is ~0x1000, which clears bit 12, the position of selectedPaymentMethod.
          mask0 = mask0 and 0xffffefff.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xffffebbf is -1 with bits 6, 10 and 12 cleared, so this holds only when all three masked
    // keys were present. Example: JSON without info_roaming leaves mask0 at 0xffffefbf, which
    // fails the test, so the reflective path runs with bit 10 still set and infoRoaming gets its
    // default.
    if (mask0 == 0xffffebbf.toInt()) {
      // All parameters with defaults are set, invoke the primary constructor
      return FixedPricePackDetail(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          subType = subType,
          category = category,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          price = price ?: throw Util.missingProperty("price", "price", reader),
          priceWithoutTax = priceWithoutTax,
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          paymentMethods = paymentMethods ?:
              throw Util.missingProperty("paymentMethods", "payment_methods", reader),
          available = available ?: throw Util.missingProperty("available", "is_available", reader),
          infoRoaming = infoRoaming,
          isRtd = isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
          selectedPaymentMethod = selectedPaymentMethod
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, passing the mask of set values.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FixedPricePackDetail> = this.constructorRef ?:
          FixedPricePackDetail::class.java.getDeclaredConstructor(String::class.java,
              OptionPackType::class.java, String::class.java, String::class.java, String::class.java,
              Money::class.java, Money::class.java, Duration::class.java,
              List::class.java, Boolean::class.javaPrimitiveType, String::class.java,
              Boolean::class.javaPrimitiveType, FixedPricePaymentMethod::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask and a null marker. Required
      // values are still checked here, so a missing one throws missingProperty instead of reaching
      // the constructor.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          subType,
          category,
          name ?: throw Util.missingProperty("name", "name", reader),
          price ?: throw Util.missingProperty("price", "price", reader),
          priceWithoutTax,
          duration ?: throw Util.missingProperty("duration", "duration", reader),
          paymentMethods ?: throw Util.missingProperty("paymentMethods", "payment_methods", reader),
          available ?: throw Util.missingProperty("available", "is_available", reader),
          infoRoaming,
          isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
          selectedPaymentMethod,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: FixedPricePackDetail?) {
    // A null root value is refused; a caller that needs null output wraps the adapter, as the
    // message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order and spelling as options, so fromJson can read this output
    // back. Null nullable properties are handed to their adapters as null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    optionPackTypeAdapter.toJson(writer, value_.type)
    writer.name("subtype")
    nullableStringAdapter.toJson(writer, value_.subType)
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
    writer.name("payment_methods")
    listOfFixedPricePaymentOptionAdapter.toJson(writer, value_.paymentMethods)
    writer.name("is_available")
    booleanAdapter.toJson(writer, value_.available)
    writer.name("info_roaming")
    nullableStringAdapter.toJson(writer, value_.infoRoaming)
    writer.name("is_rtd")
    booleanAdapter.toJson(writer, value_.isRtd)
    writer.name("selectedPaymentMethod")
    nullableFixedPricePaymentMethodAdapter.toJson(writer, value_.selectedPaymentMethod)
    writer.endObject()
  }
}
