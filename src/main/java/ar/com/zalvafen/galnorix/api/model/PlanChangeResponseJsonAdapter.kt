/*
 * Converts PlanChangeResponse to and from JSON with Moshi, using four child adapters obtained from
 * the given Moshi. fromJson reads keys in any order into nullable locals and skips unknown keys.
 * After the closing brace it requires code and message, while the other three properties stay null
 * when absent or null. toJson writes all five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PlanChangeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlanChangeResponse>() {
  /**
   * Indexes 0 to 4 here are the branch numbers in fromJson, so this list and the when branches
   * must stay in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "external_id",
      "teco_order", "subscribed_da")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "externalId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSubscribedAutoDebit")

  /**
   * Capacity 40 equals 21 prefix characters plus 18 for PlanChangeResponse plus 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PlanChangeResponse").append(')') }

  override fun fromJson(reader: JsonReader): PlanChangeResponse {
    var code: Int? = null
    var message: String? = null
    var externalId: String? = null
    var tecoOrder: String? = null
    var isSubscribedAutoDebit: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for code or message fails immediately instead of waiting for the
            // missing-property check.
            code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
            message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                "message", reader)
        }
        // external_id, teco_order and subscribed_da accept null or absent values without error.
        2 -> externalId = nullableStringAdapter.fromJson(reader)
        3 -> tecoOrder = nullableStringAdapter.fromJson(reader)
        4 -> isSubscribedAutoDebit = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // code and message are still null only if their keys never appeared, e.g. {"code": 200} fails
    // with missingProperty for message.
    return PlanChangeResponse(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        externalId = externalId,
        tecoOrder = tecoOrder,
        isSubscribedAutoDebit = isSubscribedAutoDebit
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlanChangeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("external_id")
    nullableStringAdapter.toJson(writer, value_.externalId)
    writer.name("teco_order")
    nullableStringAdapter.toJson(writer, value_.tecoOrder)
    writer.name("subscribed_da")
    nullableBooleanAdapter.toJson(writer, value_.isSubscribedAutoDebit)
    writer.endObject()
  }
}
