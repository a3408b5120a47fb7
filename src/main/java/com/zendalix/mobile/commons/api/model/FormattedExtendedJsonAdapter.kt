/*
 * Converts FormattedExtended to and from a JSON object with the keys "integer" and "decimal", both
 * of them required strings.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FormattedExtendedJsonAdapter(moshi: Moshi) : JsonAdapter<FormattedExtended>() {
  private val options: JsonReader.Options = JsonReader.Options.of("integer", "decimal")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "integer")

  override fun toString(): String = "GeneratedJsonAdapter(FormattedExtended)"

  override fun fromJson(reader: JsonReader): FormattedExtended {
    var integer: String? = null
    var decimal: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key, whose name and value
      // are skipped so that extra fields don't fail; if a key repeats, the last value wins.
      when (reader.selectName(options)) {
        0 -> integer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("integer", "integer", reader)
        1 -> decimal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decimal", "decimal", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty, while an explicit null has already thrown
    // unexpectedNull, so both fields are non-null here.
    return FormattedExtended(
        integer = integer ?: throw Util.missingProperty("integer", "integer", reader),
        decimal = decimal ?: throw Util.missingProperty("decimal", "decimal", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FormattedExtended?) {
    // A null value is rejected before anything is written, so no partial object is emitted.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("integer")
    stringAdapter.toJson(writer, value_.integer)
    writer.name("decimal")
    stringAdapter.toJson(writer, value_.decimal)
    writer.endObject()
  }
}
