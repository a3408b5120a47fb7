/*
 * Reads and writes DailyInternetAlertModel as a JSON object with type, title and description, all
 * required and non-null. The type value is handed to whatever adapter Moshi supplies for
 * AlertBannerStyle, and one string adapter serves both text fields. Unknown keys are skipped. A
 * null value fails at once, while a missing key fails only after the whole object has been read.
 */
package ar.com.zalvafen.galnorix.api.model

import app.model.AlertStyle as AlertBannerStyle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DailyInternetAlertModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DailyInternetAlertModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "description")

  /**
   * AlertBannerStyle is the local alias for app.model.AlertStyle, so this adapter handles that
   * type.
   */
  private val alertBannerStyleAdapter: JsonAdapter<AlertBannerStyle> =
      moshi.adapter(AlertBannerStyle::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DailyInternetAlertModel").append(')') }

  override fun fromJson(reader: JsonReader): DailyInternetAlertModel {
    var type: AlertBannerStyle? = null
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = alertBannerStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // This uses the same string adapter as title, but the error names description so that a
        // failure points at the right key.
        2 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DailyInternetAlertModel(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description", 
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DailyInternetAlertModel?) {
    // A null model is rejected with NullPointerException, so callers that need null output must
    // wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    alertBannerStyleAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
