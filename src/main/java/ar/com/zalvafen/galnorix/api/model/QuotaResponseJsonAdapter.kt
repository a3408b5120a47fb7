/*
 * Moshi adapter for QuotaResponse: fromJson reads one object, treating amount_with_unit as
 * required and expiration_time as nullable, and toJson writes both keys back in that order. No
 * defaults mask or reflective constructor is needed because neither constructor parameter has a
 * default, so the primary constructor is called every time. Unknown keys are skipped along with
 * their values.
 */
package ar.com.zalvafen.galnorix.api.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class QuotaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<QuotaResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("amount_with_unit", "expiration_time")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "amountWithUnit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "expirationTime")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("QuotaResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): QuotaResponse {
    reader.beginObject()
    var amountWithUnit: String? = null
    var expirationTime: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here throws at once; if the key is absent, missingProperty throws later,
        // when the object is built.
        0 -> amountWithUnit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountWithUnit",
            "amount_with_unit", reader)
        // A JSON null and an absent key both leave expirationTime null.
        1 -> expirationTime = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return QuotaResponse(
      amountWithUnit = amountWithUnit ?: throw Util.missingProperty("amountWithUnit", "amount_with_unit",
          reader),
      expirationTime = expirationTime
    )
  }

  override fun toJson(writer: JsonWriter, value_: QuotaResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount_with_unit")
    stringAdapter.toJson(writer, value_.amountWithUnit)
    writer.name("expiration_time")
    nullableStringAdapter.toJson(writer, value_.expirationTime)
    writer.endObject()
  }
}
