/*
 * Converts AdditionalInfo to and from a JSON object whose three keys, value, labels and
 * labels_to_start, are all required and non-null. fromJson reads keys in any order and skips
 * unknown ones. It rejects an explicit null the moment it is read, and rejects a missing key once
 * the object has been closed. toJson writes the three keys in a fixed order from the object's
 * properties.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdditionalInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdditionalInfo>() {
  /**
   * The branch numbers 0, 1 and 2 in fromJson follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "labels",
      "labels_to_start")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "additionalText")

  /**
   * The list adapter is built from the parameterised type List<String>, so each element goes
   * through Moshi's String handling.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "additionalIcons")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "iconsToStart")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AdditionalInfo").append(')') }

  override fun fromJson(reader: JsonReader): AdditionalInfo {
      var additionalText: String? = null
      var additionalIcons: List<String>? = null
      var iconsToStart: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            additionalText = stringAdapter.fromJson(reader)
            // A JSON null for value throws here; an empty string is accepted as it stands.
            if (additionalText == null) {
              throw Util.unexpectedNull("additionalText", "value", reader)
            }
          }

          1 -> {
            additionalIcons = listOfStringAdapter.fromJson(reader)
            // An empty labels array passes this check, since only null is rejected.
            if (additionalIcons == null) {
              throw Util.unexpectedNull("additionalIcons", "labels", reader)
            }
          }

          2 -> {
            iconsToStart = booleanAdapter.fromJson(reader)
            if (iconsToStart == null) {
              throw Util.unexpectedNull("iconsToStart", "labels_to_start", reader)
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
      // A key missing from the input leaves its local null, and the matching elvis branch throws
      // missingProperty naming both the property and the JSON key.
      return AdditionalInfo(
          additionalText = additionalText ?: throw Util.missingProperty("additionalText", "value",
              reader),
          additionalIcons = additionalIcons ?: throw Util.missingProperty("additionalIcons",
              "labels", reader),
          iconsToStart = iconsToStart ?: throw Util.missingProperty("iconsToStart",
              "labels_to_start", reader)
      )
  }

  /**
   * Every property is non-null, so the output always contains all three keys with concrete values.
   */
  override fun toJson(writer: JsonWriter, value_: AdditionalInfo?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("value")
      stringAdapter.toJson(writer, value_.additionalText)
      writer.name("labels")
      listOfStringAdapter.toJson(writer, value_.additionalIcons)
      writer.name("labels_to_start")
      booleanAdapter.toJson(writer, value_.iconsToStart)
      writer.endObject()
  }
}
