/*
 * Turns OtpRequest into a JSON object with keys selected_line_number and contact_id and back,
 * using a single Moshi String adapter for both values. Reading collects values into nullable
 * locals and builds the request only after the closing brace.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OtpRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtpRequest>() {
  /**
   * Positions 0 and 1 are the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("selected_line_number",
      "contact_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "selectedLineNumber")

  /**
   * Any key order is accepted and unknown keys are skipped with their values. A JSON null or an
   * absent key throws, naming the Kotlin property and the JSON key, e.g. selectedLineNumber and
   * selected_line_number.
   */
  public override fun fromJson(reader: JsonReader): OtpRequest {
    var selectedLineNumber: String? = null
    var contactId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> selectedLineNumber = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("selectedLineNumber", "selected_line_number", reader)
        1 -> contactId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactId",
            "contact_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OtpRequest(selectedLineNumber = selectedLineNumber ?: throw
        Util.missingProperty("selectedLineNumber", "selected_line_number", reader), contactId =
        contactId ?: throw Util.missingProperty("contactId", "contact_id", reader))
  }

  /**
   * A null value throws; wrapping the adapter with nullSafe writes JSON null instead.
   */
  public override fun toJson(writer: JsonWriter, value_: OtpRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selected_line_number")
    stringAdapter.toJson(writer, value_.selectedLineNumber)
    writer.name("contact_id")
    stringAdapter.toJson(writer, value_.contactId)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter").append('(').append("OtpRequest").append(')') }
}
