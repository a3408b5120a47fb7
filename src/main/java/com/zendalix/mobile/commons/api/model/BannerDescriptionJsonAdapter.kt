/*
 * Reads and writes BannerDescription as a JSON object with the keys message and message_suffix,
 * handing each value to an adapter taken from the supplied Moshi instance. fromJson collects
 * fields in any key order into nullable locals and builds the object only after the whole JSON
 * object has been consumed, so the required message can only be checked at the end.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerDescriptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BannerDescription>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "message_suffix")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableBannerMessageSuffixAdapter: JsonAdapter<BannerMessageSuffix?> =
      moshi.adapter(BannerMessageSuffix::class.java, emptySet(), "messageSuffix")

  /**
   * Capacity 39 is the exact length of GeneratedJsonAdapter(BannerDescription): 21 + 17 + 1
   * characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BannerDescription").append(')')
    }

  override fun fromJson(reader: JsonReader): BannerDescription {
    var message: String? = null
    var messageSuffix: BannerMessageSuffix? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options (0 for message, 1 for message_suffix) or -1
      // for any other key; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
        }
        1 -> messageSuffix = nullableBannerMessageSuffixAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit JSON null for message has already failed inside the loop with unexpectedNull,
    // while an absent key fails here with missingProperty.
    return BannerDescription(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        messageSuffix = messageSuffix
        )
  }

  override fun toJson(writer: JsonWriter, value: BannerDescription?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("message_suffix")
    nullableBannerMessageSuffixAdapter.toJson(writer, value.messageSuffix)
    writer.endObject()
  }
}
