/*
 * Reads and writes HomeDurationTimeLinePromotion as a JSON object with keys amount and unit,
 * passing each value to an adapter obtained from the Moshi instance. fromJson records in mask0
 * whether amount appeared. It then calls either the primary constructor or a reflected defaults
 * constructor that fills in amount's default. unit is always required, and a JSON null for either
 * key or a missing unit throws.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeDurationTimeLinePromotionJsonAdapter(moshi: Moshi) : JsonAdapter<HomeDurationTimeLinePromotion>() {

    private val options: JsonReader.Options = JsonReader.Options.of("amount",
            "unit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "unit")

    /**
     * The defaults branch fills this in on first use. It is Volatile so other threads see the
     * stored constructor, and a race between first calls only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HomeDurationTimeLinePromotion>? = null

    /**
     * A capacity of 51 equals the exact length of the built string.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("HomeDurationTimeLinePromotion").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeDurationTimeLinePromotion {
        var amount: Int? = 0
        // With all bits set, every defaultable parameter still uses its default. Bit 0 stands for
        // amount.
        var mask0 = -1
        var unit: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                            "amount", reader)
                    // Clears bit 0, so -1 becomes 0xfffffffe, marking amount as supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit",
                        "unit", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"amount":3,"unit":"day"} leaves the mask at 0xfffffffe and takes this
        // branch. {"unit":"day"} leaves it at -1 and goes to the reflective path, where amount
        // becomes 0.
        if (mask0 == 0xfffffffe.toInt()) {
            return HomeDurationTimeLinePromotion(
                    amount = amount!!,
                    unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
            )
        } else {
            val localConstructorRef = constructorRef ?:
            HomeDurationTimeLinePromotion::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructorRef.newInstance(
                    amount,
                    unit ?: throw Util.missingProperty("unit", "unit", reader),
                    mask0,
                    /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeDurationTimeLinePromotion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)
        writer.endObject()
    }
}
