/*
 * Converts BasicPlan to and from JSON with Moshi, using the eight snake_case keys that BasicPlan's
 * @Json annotations name. fromJson matches each incoming key against the options table by index
 * and hands its value to a per-type adapter built once from the Moshi instance. It builds the plan
 * only after the whole object is read. toJson writes the same keys, in the same order, from a
 * non-null plan.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BasicPlanJsonAdapter(moshi: Moshi) : JsonAdapter<BasicPlan>() {
    /**
     * Each name's position here is the index that selectName returns, so reordering this list
     * without renumbering the when branches in fromJson would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "plan_code", "name", "ldi_id", "roaming_id", "basic_price",
        "description", "is_basic_plan"
    )

    /**
     * The trailing string is only a property name for error messages; this one adapter serves both
     * id and plan_code.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableMoneyAdapter: JsonAdapter<Money?> =
        moshi.adapter(Money::class.java, emptySet(), "basicPrice")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPbu")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("BasicPlan").append(')')
    }

    override fun fromJson(reader: JsonReader): BasicPlan {
        var id: String? = null
        var planCode: String? = null
        var name: String? = null
        var ldiId: String? = null
        var roamingId: String? = null
        var basicPrice: Money? = null
        var description: String? = null
        var isPbu: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key, such as an extra "price" key, yields -1, and both its name and value
            // are skipped so the loop can go on to the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here straight away, while a
                    // key that is simply absent is caught only after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    planCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("planCode", "plan_code", reader)
                }
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> ldiId = nullableStringAdapter.fromJson(reader)
                4 -> roamingId = nullableStringAdapter.fromJson(reader)
                5 -> basicPrice = nullableMoneyAdapter.fromJson(reader)
                6 -> description = nullableStringAdapter.fromJson(reader)
                7 -> {
                    isPbu = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isPbu", "is_basic_plan", reader)
                }
            }
        }
        reader.endObject()
        // A missing id, plan_code or is_basic_plan throws, while absent optional keys stay null.
        // If a key appears twice, the last value read wins because the local is overwritten.
        return BasicPlan(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            planCode = planCode ?: throw Util.missingProperty("planCode", "plan_code", reader),
            name = name,
            ldiId = ldiId,
            roamingId = roamingId,
            basicPrice = basicPrice,
            description = description,
            isPbu = isPbu ?:
                throw Util.missingProperty("isPbu", "is_basic_plan", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BasicPlan?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including those whose values are null; whether a null is actually
        // emitted is left to the writer's settings.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("plan_code")
        stringAdapter.toJson(writer, value.planCode)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("ldi_id")
        nullableStringAdapter.toJson(writer, value.ldiId)
        writer.name("roaming_id")
        nullableStringAdapter.toJson(writer, value.roamingId)
        writer.name("basic_price")
        nullableMoneyAdapter.toJson(writer, value.basicPrice)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("is_basic_plan")
        booleanAdapter.toJson(writer, value.isPbu)
        writer.endObject()
    }
}
