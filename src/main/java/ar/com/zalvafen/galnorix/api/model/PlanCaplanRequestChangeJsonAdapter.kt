/*
 * Converts PlanCaplanRequestChange to and from a four-key JSON object in which every value is a
 * required string. fromJson reads keys in any order and skips unknown ones. It then throws if any
 * key was missing or held null. toJson writes the four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PlanCaplanRequestChangeJsonAdapter(moshi: Moshi) : JsonAdapter<PlanCaplanRequestChange>() {

    /**
     * The index order here must match the when branches in fromJson, where 0 is name and 3 is
     * plan_code_to_change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "surname", "line_number", "plan_code_to_change"
    )

    /**
     * A single String adapter handles all four fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Each field starts as null so that a missing key can be detected after the loop. A repeated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PlanCaplanRequestChange {
        reader.beginObject()
        var name: String? = null
        var surname: String? = null
        var lineNumber: String? = null
        var selectedPlan: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                1 -> surname = stringAdapter.fromJson(reader) ?: throw unexpectedNull("surname", "surname", reader)
                2 -> lineNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lineNumber", "line_number", reader)
                // plan_code_to_change fills selectedPlan, and a JSON null here is rejected at
                // once.
                3 -> selectedPlan = stringAdapter.fromJson(reader) ?: throw unexpectedNull("selectedPlan", "plan_code_to_change", reader)
            }
        }
        reader.endObject()

        // A body without line_number fails here with missingProperty naming lineNumber.
        return PlanCaplanRequestChange(
            name = name ?: throw missingProperty("name", "name", reader),
            surname = surname ?: throw missingProperty("surname", "surname", reader),
            lineNumber = lineNumber ?: throw missingProperty("lineNumber", "line_number", reader),
            selectedPlan = selectedPlan ?: throw missingProperty("selectedPlan", "plan_code_to_change", reader)
        )
    }

    /**
     * Throws for a null value. Wrapping the adapter with nullSafe is the way to write null.
     */
    override fun toJson(writer: JsonWriter, value: PlanCaplanRequestChange?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("surname")
        stringAdapter.toJson(writer, value.surname)
        writer.name("line_number")
        stringAdapter.toJson(writer, value.lineNumber)
        writer.name("plan_code_to_change")
        stringAdapter.toJson(writer, value.selectedPlan)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 45 is 21 characters of prefix, 23 of class name and 1 for the parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("PlanCaplanRequestChange").append(')')
        }
    }
}
