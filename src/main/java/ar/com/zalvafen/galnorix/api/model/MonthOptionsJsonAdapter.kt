/*
 * Reads and writes MonthOptions JSON with Moshi, where both id and description are required and
 * non-null. fromJson collects the two fields in nullable locals and builds the object only after
 * the JSON object ends. This lets it tell a key that was absent from a key that held null, and
 * report each case differently.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class MonthOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<MonthOptions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "description")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "monthNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "monthName")

    override fun fromJson(reader: JsonReader): MonthOptions {
        var monthNumber: BigDecimal? = null
        var monthName: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds null fails at once through unexpectedNull; for
                // example, {"id": null} reports monthNumber and id.
                0 -> monthNumber = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monthNumber", "id", reader)
                1 -> monthName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monthName", "description", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Keys that never appeared leave their locals null and fail here through missingProperty;
        // for example, {"id": 3} reports the missing monthName and description.
        return MonthOptions(monthNumber = monthNumber ?: throw Util.missingProperty("monthNumber", "id", reader),
                monthName = monthName ?: throw Util.missingProperty("monthName", "description", reader))
    }

    override fun toJson(writer: JsonWriter, value_: MonthOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("id")
        bigDecimalAdapter.toJson(writer, value_.monthNumber)

        writer.name("description")
        stringAdapter.toJson(writer, value_.monthName)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MonthOptions)"
    }
}
