/*
 * Converts HomePromotion to and from a JSON object through Moshi. The constructor resolves one
 * delegate adapter per value type once. fromJson reads keys in any order into local variables and
 * builds the object only after the closing brace is consumed. code, name and description are
 * required non-null strings, while the other six fields may be absent or null. toJson writes all
 * nine keys in a fixed order with the same delegates and snake_case names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.math.BigDecimal
import java.util.Date

class HomePromotionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomePromotion>() {
    /**
     * The position of each key here is the index selectName returns in fromJson, so inserting a
     * key means renumbering the when branches; for example "timeline" is index 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "name", "description", "method", "duration", "timeline",
        "discount", "date_end_applied", "date_applied"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "code")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "method")
    /**
     * Shared by duration and timeline, just as the date adapter below serves both date fields.
     */
    private val nullableDurationAdapter: JsonAdapter<Duration?> = moshi.adapter(
        Duration::class.java, emptySet(), "duration")
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(
        BigDecimal::class.java, emptySet(), "discount")
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java, emptySet(), "dateEndApplied")

    override fun toString(): String {
        return "GeneratedJsonAdapter(HomePromotion)"
    }

    override fun fromJson(reader: JsonReader): HomePromotion {
        var code: String? = null
        var name: String? = null
        var description: String? = null
        var method: String? = null
        var duration: Duration? = null
        var timeline: Duration? = null
        var discount: BigDecimal? = null
        var dateEndApplied: Date? = null
        var dateApplied: Date? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required string fails at once with unexpectedNull, while a
                // null for the optional fields below is simply stored. A repeated key overwrites
                // the earlier value.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> method = nullableStringAdapter.fromJson(reader)
                4 -> duration = nullableDurationAdapter.fromJson(reader)
                5 -> timeline = nullableDurationAdapter.fromJson(reader)
                6 -> discount = nullableBigDecimalAdapter.fromJson(reader)
                7 -> dateEndApplied = nullableDateAdapter.fromJson(reader)
                8 -> dateApplied = nullableDateAdapter.fromJson(reader)
                -1 -> {
                    // selectName gave -1 because the key is not in options, so the name and its
                    // whole value, even a nested object, are skipped and unknown fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required field still null here never appeared in the JSON, which is reported as a
        // missing property rather than an unexpected null.
        return HomePromotion(
            code ?: throw Util.missingProperty("code", "code", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            method,
            duration,
            timeline,
            discount,
            dateEndApplied,
            dateApplied
        )
    }

    override fun toJson(writer: JsonWriter, value: HomePromotion?) {
        // Callers that may hold a null HomePromotion need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        // Optional fields are always named here, but with Moshi's default writer a null value is
        // dropped along with its name unless null serialization is turned on.
        writer.name("method")
        nullableStringAdapter.toJson(writer, value.method)
        writer.name("duration")
        nullableDurationAdapter.toJson(writer, value.duration)
        writer.name("timeline")
        nullableDurationAdapter.toJson(writer, value.timeline)
        writer.name("discount")
        nullableBigDecimalAdapter.toJson(writer, value.discount)
        writer.name("date_end_applied")
        nullableDateAdapter.toJson(writer, value.dateEndApplied)
        writer.name("date_applied")
        nullableDateAdapter.toJson(writer, value.dateApplied)
        writer.endObject()
    }
}
