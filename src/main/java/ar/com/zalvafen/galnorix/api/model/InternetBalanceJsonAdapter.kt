/*
 * Converts InternetBalance to and from JSON with Moshi, using one delegate adapter per field type
 * and a fixed key table. fromJson walks the object once, storing each recognized value in a local,
 * rejecting JSON nulls for required fields and skipping unknown keys. After the object ends, it
 * checks that every required field was present. It then calls the primary constructor when both
 * defaulted fields were read, or a cached reflective defaults constructor otherwise. toJson writes
 * all eight keys in the same order as the table.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

class InternetBalanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InternetBalance>() {
  /**
   * The position of each key here is the index selectName returns in fromJson, so reordering this
   * list means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total_amount", "unused_amount",
      "expiration_date", "is_per_day_enabled", "is_roaming", "country_name", "main_free_unit",
      "low_velocity")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "totalAmount")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "expirationDate")

  /**
   * One boolean adapter serves is_per_day_enabled, is_roaming and low_velocity alike.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isPerDayEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryName")

  private val nullableMainFreeUnitStatusAdapter: JsonAdapter<MainFreeUnitStatus?> =
      moshi.adapter(MainFreeUnitStatus::class.java, emptySet(), "mainFreeUnit")

  /**
   * Holds the defaults constructor, looked up on first use. Because the field is volatile, a
   * concurrent first call at worst looks it up twice and stores an equal value.
   */
  @Volatile
  private var constructorRef: Constructor<InternetBalance>? = null

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("InternetBalance").append(')')
  }

  override fun fromJson(reader: JsonReader): InternetBalance {
    var totalAmount: BigDecimal? = null
    var unusedAmount: BigDecimal? = null
    var expirationDate: Date? = null
    // Starts at false rather than null, so it is never null when passed on below, even if the key
    // never appears.
    var isPerDayEnabled: Boolean? = false
    var isRoaming: Boolean? = null
    var countryName: String? = null
    var mainFreeUnit: MainFreeUnitStatus? = null
    var lowVelocity: Boolean? = null
    // Every bit starts set. Reading a parameter that has a default clears its bit: 0x08 for
    // is_per_day_enabled (parameter index 3) and 0x40 for main_free_unit (index 6).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here with unexpectedNull; an absent key is caught
        // later as missingProperty.
        0 -> totalAmount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "totalAmount", "total_amount", reader)
        1 -> unusedAmount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "unusedAmount", "unused_amount", reader)
        // No null check here, because expiration_date may be null or absent.
        2 -> expirationDate = nullableDateAdapter.fromJson(reader)
        3 -> {
          isPerDayEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isPerDayEnabled", "is_per_day_enabled", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> isRoaming = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoaming",
            "is_roaming", reader)
        5 -> countryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryName",
            "country_name", reader)
        6 -> {
          mainFreeUnit = nullableMainFreeUnitStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> lowVelocity = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "lowVelocity", "low_velocity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped along with their values, so extra fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0x08 and 0x40 from -1 gives 0xffffffb7, so this path runs only when both
    // is_per_day_enabled and main_free_unit appeared in the JSON.
    if (mask0 == 0xffffffb7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return InternetBalance(
          totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "total_amount",
              reader),
          unusedAmount = unusedAmount ?: throw Util.missingProperty("unusedAmount", "unused_amount",
              reader),
          expirationDate = expirationDate,
          isPerDayEnabled = isPerDayEnabled!!,
          isRoaming = isRoaming ?: throw Util.missingProperty("isRoaming", "is_roaming", reader),
          countryName = countryName ?: throw Util.missingProperty("countryName", "country_name",
              reader),
          mainFreeUnit = mainFreeUnit,
          lowVelocity = lowVelocity ?: throw Util.missingProperty("lowVelocity", "low_velocity",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (cache it!)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InternetBalance> = this.constructorRef ?:
          InternetBalance::class.java.getDeclaredConstructor(BigDecimal::class.java,
              BigDecimal::class.java, Date::class.java, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, String::class.java, MainFreeUnitStatus::class.java,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in mask0 make the constructor use the declared defaults for those
      // parameters. For example, without main_free_unit, bit 0x40 stays set and mainFreeUnit
      // becomes null, whatever is passed here.
      return localConstructor.newInstance(
          totalAmount ?: throw Util.missingProperty("totalAmount", "total_amount", reader),
          unusedAmount ?: throw Util.missingProperty("unusedAmount", "unused_amount", reader),
          expirationDate,
          isPerDayEnabled,
          isRoaming ?: throw Util.missingProperty("isRoaming", "is_roaming", reader),
          countryName ?: throw Util.missingProperty("countryName", "country_name", reader),
          mainFreeUnit,
          lowVelocity ?: throw Util.missingProperty("lowVelocity", "low_velocity", reader),
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: InternetBalance?) {
    if (value_ == null) {
      // Null values are rejected; callers that need null output must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, with the nullable fields handed to their
    // nullable adapters.
    writer.beginObject()
    writer.name("total_amount")
    bigDecimalAdapter.toJson(writer, value_.totalAmount)
    writer.name("unused_amount")
    bigDecimalAdapter.toJson(writer, value_.unusedAmount)
    writer.name("expiration_date")
    nullableDateAdapter.toJson(writer, value_.expirationDate)
    writer.name("is_per_day_enabled")
    booleanAdapter.toJson(writer, value_.isPerDayEnabled)
    writer.name("is_roaming")
    booleanAdapter.toJson(writer, value_.isRoaming)
    writer.name("country_name")
    stringAdapter.toJson(writer, value_.countryName)
    writer.name("main_free_unit")
    nullableMainFreeUnitStatusAdapter.toJson(writer, value_.mainFreeUnit)
    writer.name("low_velocity")
    booleanAdapter.toJson(writer, value_.lowVelocity)
    writer.endObject()
  }
}
