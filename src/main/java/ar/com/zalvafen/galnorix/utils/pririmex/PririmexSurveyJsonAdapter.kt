/*
 * Converts PririmexSurvey to and from a JSON object whose only kept field is the "surveys" array.
 * Each element of that array goes to whichever SurveyFeature adapter the list adapter obtains from
 * Moshi. fromJson walks the names until the object closes and keeps only "surveys". toJson writes
 * that single field between beginObject and endObject.
 */
package ar.com.zalvafen.galnorix.utils.pririmex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ADVERTENCIA: Este archivo fue generado automáticamente.
 */
class PririmexSurveyJsonAdapter(moshi: Moshi) : JsonAdapter<PririmexSurvey>() {
  /**
   * selectName returns 0 for "surveys" and -1 for any other name; the loop skips -1 names together
   * with their values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("surveys")

  private val surveysAdapter: JsonAdapter<List<SurveyFeature>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SurveyFeature::class.java),
      emptySet(), "surveys")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PririmexSurvey").append(')') }

  /**
   * Both a missing and an explicit null "surveys" throw, so a built PririmexSurvey always holds a
   * non-null list.
   */
  override fun fromJson(reader: JsonReader): PririmexSurvey {
    // Stays null until the field is read, which lets the check after endObject tell an absent
    // field from a present one.
    var surveys: List<SurveyFeature>? = null
    reader.beginObject()
    // If "surveys" appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> surveys = surveysAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("surveys", "surveys", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PririmexSurvey(
        surveys = surveys ?: throw Util.missingProperty("surveys", "surveys", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PririmexSurvey?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("surveys")
    surveysAdapter.toJson(writer, value.surveys)
    writer.endObject()
  }
}
