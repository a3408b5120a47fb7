/*
 * Reads and writes BannerMessageSuffix as a JSON object whose three keys all hold strings, so one
 * String adapter serves every field. fromJson accepts keys in any order, skips unknown ones and
 * constructs the object only after endObject, when all three required values can be checked.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerMessageSuffixJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BannerMessageSuffix>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "text",
      "click_to_call")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * 41 is the exact length of GeneratedJsonAdapter(BannerMessageSuffix): 21 + 19 + 1 characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BannerMessageSuffix").append(')')
    }

  override fun fromJson(reader: JsonReader): BannerMessageSuffix {
    var type: String? = null
    var text: String? = null
    var callAction: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        1 -> {
          text = stringAdapter.fromJson(reader)
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader)
          }
        }
        // This error and the missingProperty one below name both the property callAction and the
        // JSON key click_to_call, since the two differ.
        2 -> {
          callAction = stringAdapter.fromJson(reader)
          if (callAction == null) {
            throw Util.unexpectedNull("callAction", "click_to_call", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each missing key throws missingProperty at its own elvis, checked in the order type, text,
    // click_to_call, so only the first absent one is reported; an explicit null has already failed
    // inside the loop.
    return BannerMessageSuffix(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        callAction = callAction ?: throw Util.missingProperty("callAction", "click_to_call", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: BannerMessageSuffix?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("click_to_call")
    stringAdapter.toJson(writer, value.callAction)
    writer.endObject()
  }
}
