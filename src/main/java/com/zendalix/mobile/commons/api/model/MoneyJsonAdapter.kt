/*
 * Converts Money to and from a JSON object with keys value, currency, symbol, formatted and
 * formatted_extended, handing each value to an adapter taken from the supplied Moshi instance.
 * fromJson collects fields in any order and throws on an explicit null or a missing key for the
 * four required fields. It then picks a constructor according to whether formatted_extended
 * appeared. toJson writes all five keys in a fixed order and throws on a null Money.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

@OptIn(ExperimentalStdlibApi::class, ExperimentalStdlibApi::class)
@Suppress("DEPRECATION")
public class MoneyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Money>() {
  /**
   * The position of each name here is the index selectName returns, so branches 0 to 4 in fromJson
   * must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "currency", "symbol",
      "formatted", "formatted_extended")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "value")

  /**
   * One String adapter serves currency, symbol and formatted.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val nullableFormattedExtendedAdapter: JsonAdapter<FormattedExtended?> =
      moshi.adapter(FormattedExtended::class.java, emptySet(), "formattedExtended")

  @Volatile
  private var constructorRef: Constructor<Money>? = null

  override fun toString(): String {
    return buildString(27) {
      append("GeneratedJsonAdapter(").append("Money").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): Money {
    var bigDecimal: BigDecimal? = null
    var string: String? = null
    var string1: String? = null
    var string2: String? = null
    var formattedExtended: FormattedExtended? = null
    // Every bit starts set; clearing bit 4 (value 0x10) records that formatted_extended was read,
    // so -1 after the loop means the key was absent.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> bigDecimal = bigDecimalAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("value__", "value", reader)
        1 -> string = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        2 -> string1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
            reader)
        3 -> string2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formatted",
            "formatted", reader)
        4 -> {
          // An explicit JSON null is accepted here and still counts as present, leaving
          // formattedExtended null.
          formattedExtended = nullableFormattedExtendedAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with formatted_extended present, mask becomes 0xffffffef and Money is built
    // directly; if the key is absent, mask stays -1 and the defaults constructor is used.
    if (mask == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Money(
          value = bigDecimal ?: throw Util.missingProperty("value__", "value", reader),
          currency = string ?: throw Util.missingProperty("currency", "currency", reader),
          symbol = string1 ?: throw Util.missingProperty("symbol", "symbol", reader),
          formatted = string2 ?: throw Util.missingProperty("formatted", "formatted", reader),
          formattedExtended = formattedExtended
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Money> = this.constructorRef ?:
          Money::class.java.getDeclaredConstructor(BigDecimal::class.java, String::class.java,
              String::class.java, String::class.java, FormattedExtended::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passing mask with bit 4 set makes Kotlin's defaults constructor apply Money's own default
      // for formattedExtended in place of the null argument; required fields still throw if
      // missing.
      return localConstructor.newInstance(
          bigDecimal ?: throw Util.missingProperty("value__", "value", reader),
          string ?: throw Util.missingProperty("currency", "currency", reader),
          string1 ?: throw Util.missingProperty("symbol", "symbol", reader),
          string2 ?: throw Util.missingProperty("formatted", "formatted", reader),
          formattedExtended,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null formattedExtended still goes through its nullable adapter; whether the key is then
   * emitted depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Money?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    bigDecimalAdapter.toJson(writer, value_.value)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("formatted")
    stringAdapter.toJson(writer, value_.formatted)
    writer.name("formatted_extended")
    nullableFormattedExtendedAdapter.toJson(writer, value_.formattedExtended)
    writer.endObject()
  }
}
