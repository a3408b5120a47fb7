/*
 * Converts between JSON objects and ConsumptionDetail with Moshi, using one delegate adapter per
 * field type that is fetched once from the supplied Moshi instance. fromJson walks the object's
 * keys and matches each one against a fixed option table by index. It keeps the values in local
 * nullables and builds the ConsumptionDetail only after the closing brace, so required fields are
 * checked once all keys have been seen. toJson writes the same eight keys in a fixed order through
 * the same delegates.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.math.BigDecimal
import java.util.Date

class ConsumptionDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConsumptionDetail>() {
  /**
   * The order of these names fixes the indices matched in fromJson's when branches, and
   * "is_add_up" at index 7 feeds the isRechargeCredit property, so any reordering or renaming here
   * must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "type", "subtype", "date", "duration", "cost", "used", "description", "is_add_up")

  private val stringAdapter: JsonAdapter<String> =  moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * This adapter is shared by subtype and description, and a JSON null passes through it as null
   * instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "subtype")

  private val nullableDateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
      emptySet(), "date")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "duration")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java,
      emptySet(), "cost")

  private val nullableUsedAdapter: JsonAdapter<Used?> = moshi.adapter(Used::class.java,
      emptySet(), "used")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isRechargeCredit")

  override fun toString(): String = "GeneratedJsonAdapter(ConsumptionDetail)"

  /**
   * Keys may arrive in any order, and if a key repeats, the later value replaces the earlier one.
   * For {"type":"a","cost":{...},"is_add_up":false} the result has subtype, date, duration, used
   * and description left null.
   */
  override fun fromJson(reader: JsonReader): ConsumptionDetail  {
    var type: String? = null
    var subtype: String? = null
    var date: Date? = null
    var duration: BigDecimal? = null
    var cost: Money? = null
    var used: Used? = null
    var description: String? = null
    var isRechargeCredit: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the key in options, or -1 for a name that is not
      // listed.
      when (reader.selectName(options)) {
        // An explicit null for type raises an error here, which is separate from the missing-key
        // error raised when the result is built.
        0 ->
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
        1 ->
          subtype = nullableStringAdapter.fromJson(reader)
        2 ->
          date = nullableDateAdapter.fromJson(reader)
        3 ->
          duration = nullableBigDecimalAdapter.fromJson(reader)
        4 ->
          cost = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost",
              "cost", reader)
        5 ->
          used = nullableUsedAdapter.fromJson(reader)
        6 ->
          description = nullableStringAdapter.fromJson(reader)
        7 ->
          isRechargeCredit =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRechargeCredit",
                  "is_add_up", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the key and skipValue drops its whole value,
          // including nested objects or arrays, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This throws if type, cost or is_add_up never appeared, while the other five properties stay
    // null when absent.
    return ConsumptionDetail(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        subtype = subtype,
        date = date,
        duration = duration,
        cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
        isRechargeCredit = isRechargeCredit ?: throw Util.missingProperty("isRechargeCredit",
            "is_add_up", reader),
        used = used,
        description = description
    )
  }

  /**
   * toJson does not accept null, so callers that may pass null need the nullSafe wrapper that the
   * message names.
   */
  override fun toJson(writer: JsonWriter, value_: ConsumptionDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("subtype")
    nullableStringAdapter.toJson(writer, value_.subtype)
    writer.name("date")
    nullableDateAdapter.toJson(writer, value_.date)
    writer.name("duration")
    nullableBigDecimalAdapter.toJson(writer, value_.duration)
    writer.name("cost")
    moneyAdapter.toJson(writer, value_.cost)
    writer.name("used")
    nullableUsedAdapter.toJson(writer, value_.used)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("is_add_up")
    booleanAdapter.toJson(writer, value_.isRechargeCredit)
    writer.endObject()
  }
}
