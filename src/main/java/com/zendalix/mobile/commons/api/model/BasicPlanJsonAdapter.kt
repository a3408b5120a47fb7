/*
 * Converts BasicPlan to and from a JSON object with Moshi. fromJson matches each key against
 * options by index and passes the value to a per-type delegate adapter, which is built once from
 * the Moshi instance. Results are held in nullable locals until endObject, then the required
 * fields are checked and the object is built. toJson writes all eight keys in a fixed order. The
 * order of the options list must match the when branches in fromJson.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasicPlanJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BasicPlan>() {

  /**
   * The key order here fixes the indices 0 to 7 that selectName returns, and the when branches in
   * fromJson depend on them, so reordering one means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "plan_code", "name",
      "ldi_id", "roaming_id", "basic_price", "description", "is_basic_plan")

  /**
   * One String adapter serves both id and plan_code. The last argument only names a property for
   * Moshi's diagnostics.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      emptySet(), "basicPrice")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isBasicPlan")

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("BasicPlan").append(')')
  }

  override fun fromJson(reader: JsonReader): BasicPlan {
    reader.beginObject()
    var id: String? = null
    var planCode: String? = null
    var name: String? = null
    var ldiId: String? = null
    var roamingId: String? = null
    var basicPrice: Money? = null
    var description: String? = null
    var isBasicPlan: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails here at once with unexpectedNull. A key that is
        // absent fails only after the whole object has been read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> planCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planCode",
            "plan_code", reader)
        // For optional keys, an explicit null and an absent key both leave the local null.
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> ldiId = nullableStringAdapter.fromJson(reader)
        4 -> roamingId = nullableStringAdapter.fromJson(reader)
        5 -> basicPrice = nullableMoneyAdapter.fromJson(reader)
        6 -> description = nullableStringAdapter.fromJson(reader)
        7 -> isBasicPlan = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "isBasicPlan", "is_basic_plan", reader)
        -1 -> {
          // Index -1 means the key is not in options. Skipping both the name and its value lets
          // unknown keys pass, so {"id":"a","extra":1} ignores extra.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local that is still null here was never present, so missingProperty names both
    // the Kotlin property and the JSON key. A payload lacking is_basic_plan fails even when id and
    // plan_code are set.
    return BasicPlan(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        planCode = planCode ?: throw Util.missingProperty("planCode", "plan_code", reader),
        name = name,
        ldiId = ldiId,
        roamingId = roamingId,
        basicPrice = basicPrice,
        description = description,
        isBasicPlan = isBasicPlan ?: throw Util.missingProperty("isBasicPlan", "is_basic_plan",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasicPlan?) {
    // Null input is rejected, so callers write a null BasicPlan by wrapping this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("plan_code")
    stringAdapter.toJson(writer, value_.planCode)
    // Whether a null optional value appears in the output depends on the writer's serializeNulls
    // setting.
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("ldi_id")
    nullableStringAdapter.toJson(writer, value_.ldiId)
    writer.name("roaming_id")
    nullableStringAdapter.toJson(writer, value_.roamingId)
    writer.name("basic_price")
    nullableMoneyAdapter.toJson(writer, value_.basicPrice)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("is_basic_plan")
    booleanAdapter.toJson(writer, value_.isBasicPlan)
    writer.endObject()
  }
}
