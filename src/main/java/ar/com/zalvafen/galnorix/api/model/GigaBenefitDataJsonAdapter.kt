/*
 * Reads and writes GigaBenefitData as a JSON object with an optional "amount" and a required
 * "unit". fromJson records in a bit mask whether amount was present. If it was, fromJson calls the
 * constructor directly. Otherwise it reaches Kotlin's default-argument constructor by reflection
 * so that the declared default applies, and it caches that constructor for later calls. Unknown
 * keys are skipped, and toJson writes both keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GigaBenefitDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GigaBenefitData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "unit")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "amount")

    private val gigaBenefitDataUnitAdapter: JsonAdapter<GigaBenefitDataUnit> =
            moshi.adapter<GigaBenefitDataUnit>(GigaBenefitDataUnit::class.java, emptySet(),
            "unit")

    /**
     * Set on the first read that lacks amount and reused afterwards; it is volatile so that a
     * reference stored by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<GigaBenefitData>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("GigaBenefitData").append(')')
        }

    override fun fromJson(reader: JsonReader): GigaBenefitData {
        var amount: Int? = null
        var unit: GigaBenefitDataUnit? = null
        // Every bit starts set, meaning "use the default"; bit 0 stands for amount.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                    0 -> {
                        amount = nullableIntAdapter.fromJson(reader)
                        // Clearing bit 0 marks amount as supplied even when the JSON value was
                        // null: {"amount": null, "unit": "GB"} leaves 0xfffffffe and takes the
                        // direct path.
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        unit = gigaBenefitDataUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit",
                                "unit", reader)
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return GigaBenefitData(
                amount = amount,
                unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
            )
        } else {
            // Looks up Kotlin's default-argument constructor, which takes the declared parameters,
            // then an int mask, then a marker passed as null. With mask -1, as for {"unit": "MB"},
            // amount takes its declared default.
            val localConstructor: Constructor<GigaBenefitData> = this.constructorRef ?:
                    GigaBenefitData::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    GigaBenefitDataUnit::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                amount,
                unit ?: throw Util.missingProperty("unit", "unit", reader),
                /*mask0*/mask0, /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GigaBenefitData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableIntAdapter.toJson(writer, value.amount)
        writer.name("unit")
        gigaBenefitDataUnitAdapter.toJson(writer, value.unit)
        writer.endObject()
    }
}
