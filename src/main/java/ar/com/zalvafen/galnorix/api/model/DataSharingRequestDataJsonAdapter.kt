/*
 * Converts DataSharingRequestData to and from a JSON object with eight snake_case keys: four
 * booleans and four integers. fromJson matches each key against options by position and keeps each
 * value in a nullable local. It builds the object only after the whole JSON object is read, so key
 * order in the input doesn't matter. toJson writes the same eight keys in a fixed order through
 * the two shared value adapters. Both directions reject nulls instead of filling in defaults.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DataSharingRequestDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<DataSharingRequestData>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on this order; inserting a name in the middle would shift every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "visible",
            "enabled",
            "enabled_daily",
            "enabled_monthly",
            "request_limit_daily",
            "request_limit_monthly",
            "request_this_day",
            "request_this_month")
    /**
     * One Boolean adapter and one Int adapter are shared by all the properties of their type; the
     * last argument names only the first property that uses each.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "visible")
    /**
     * Values are read as JSON integers, so a number that doesn't fit an Int, such as 2.5 or
     * 3000000000, fails instead of being rounded or cut.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "requestLimitDaily")

    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("DataSharingRequestData").append(')') }

    /**
     * Each local stays null until its key is seen; if a key appears twice, the later value wins,
     * because each branch just reassigns.
     */
    public override fun fromJson(reader: JsonReader): DataSharingRequestData {
        reader.beginObject()
        var visible: Boolean? = null
        var enabled: Boolean? = null
        var enabledDaily: Boolean? = null
        var enabledMonthly: Boolean? = null
        var requestLimitDaily: Int? = null
        var requestLimitMonthly: Int? = null
        var requestThisDay: Int? = null
        var requestThisMonth: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here at once and names both the
                // property and the JSON key, so {"visible": null} never reaches the missing-key
                // checks below.
                0 -> visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible",
                        "visible", reader)
                1 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                        "enabled", reader)
                2 -> enabledDaily = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabledDaily",
                        "enabled_daily", reader)
                3 -> enabledMonthly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabledMonthly",
                        "enabled_monthly", reader)
                4 -> requestLimitDaily = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestLimitDaily",
                        "request_limit_daily", reader)
                5 -> requestLimitMonthly = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestLimitMonthly",
                        "request_limit_monthly", reader)
                6 -> requestThisDay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestThisDay",
                        "request_this_day", reader)
                7 -> requestThisMonth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestThisMonth",
                        "request_this_month", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value pending; skipValue then consumes it whole,
                    // nested objects and arrays included, so any extra key is ignored without
                    // error.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader is left after this object.
        reader.endObject()
        // All eight keys are required: the first absent one, checked in the order listed, throws
        // missingProperty, so only that one is reported even when several are missing.
        return DataSharingRequestData(
                visible = visible ?: throw Util.missingProperty("visible", "visible", reader),
                enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
                enabledDaily = enabledDaily ?: throw Util.missingProperty("enabledDaily",
                        "enabled_daily", reader),
                enabledMonthly = enabledMonthly ?: throw Util.missingProperty("enabledMonthly",
                        "enabled_monthly", reader),
                requestLimitDaily = requestLimitDaily ?: throw Util.missingProperty("requestLimitDaily",
                        "request_limit_daily", reader),
                requestLimitMonthly = requestLimitMonthly ?: throw Util.missingProperty("requestLimitMonthly",
                        "request_limit_monthly", reader),
                requestThisDay = requestThisDay ?: throw Util.missingProperty("requestThisDay",
                        "request_this_day", reader),
                requestThisMonth = requestThisMonth ?: throw Util.missingProperty("requestThisMonth",
                        "request_this_month", reader)
                )
    }

    /**
     * All eight keys are written every time, false and zero included, so anything written here can
     * be read back by fromJson without a missing-property error.
     */
    public override fun toJson(writer: JsonWriter, value_: DataSharingRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("visible")
        booleanAdapter.toJson(writer, value_.visible)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("enabled_daily")
        booleanAdapter.toJson(writer, value_.enabledDaily)
        writer.name("enabled_monthly")
        booleanAdapter.toJson(writer, value_.enabledMonthly)
        writer.name("request_limit_daily")
        intAdapter.toJson(writer, value_.requestLimitDaily)
        writer.name("request_limit_monthly")
        intAdapter.toJson(writer, value_.requestLimitMonthly)
        writer.name("request_this_day")
        intAdapter.toJson(writer, value_.requestThisDay)
        writer.name("request_this_month")
        intAdapter.toJson(writer, value_.requestThisMonth)
        writer.endObject()
    }
}
