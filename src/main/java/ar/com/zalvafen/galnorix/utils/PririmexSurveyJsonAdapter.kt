/*
 * Converts PririmexSurvey to and from a JSON object that holds a list of SurveyFeature under one
 * key, handing the list itself to an adapter built by Moshi. fromJson walks every key of the
 * object: the known key fills a local, and any other key is skipped together with its value. The
 * result is built only after endObject, so a missing key is reported once the whole object has
 * been read. toJson writes that same single key, so its output reads back through fromJson.
 */
package ar.com.zalvafen.galnorix.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for PririmexSurvey; the "surveys" key is required and must not be null.
 */
internal class PririmexSurveyJsonAdapter(moshi: Moshi) : JsonAdapter<PririmexSurvey>() {
    /**
     * selectName returns 0 for this key and -1 for any other, which picks the branch in the when
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("surveys")

    private val surveysAdapter: JsonAdapter<List<SurveyFeature>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SurveyFeature::class.java),
            emptySet(), "surveys")

    override fun fromJson(reader: JsonReader): PririmexSurvey {
        var surveys: List<SurveyFeature>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later list overwrites the earlier one, so the last
                // occurrence wins.
                0 -> surveys = surveysAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("surveys", "surveys", reader)
                -1 -> {
                    // Unknown name, skip it.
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

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PririmexSurvey").append(')')
    }
}
