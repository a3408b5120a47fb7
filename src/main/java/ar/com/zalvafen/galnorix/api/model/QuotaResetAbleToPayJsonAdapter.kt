/*
 * Converts QuotaResetAbleToPay to and from a JSON object with one field, is_able_to_buy. fromJson
 * walks the object, matches each key against options, and requires the field to appear with a
 * non-null value; toJson writes that single key back.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonDataException

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class QuotaResetAbleToPayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuotaResetAbleToPay>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_able_to_buy")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isAbleToBuy")

  override fun fromJson(reader: JsonReader): QuotaResetAbleToPay {
    var isAbleToBuy: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options, so 0 is is_able_to_buy and -1 is any other key.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of leaving the field unset.
          isAbleToBuy = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAbleToBuy",
              "is_able_to_buy", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, for example in an empty object {}, isAbleToBuy is still null and
    // missingProperty throws.
    return QuotaResetAbleToPay(
        isAbleToBuy = isAbleToBuy ?: throw Util.missingProperty("isAbleToBuy", "is_able_to_buy",
            reader)
)
  }

  override fun toJson(writer: JsonWriter, dtoValue: QuotaResetAbleToPay?) {
    if (dtoValue == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_able_to_buy")
    booleanAdapter.toJson(writer, dtoValue.isAbleToBuy)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("QuotaResetAbleToPay").append(')')
    }
}
