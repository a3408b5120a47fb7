/*
 * Converts Bill objects to and from JSON with Moshi, using separate adapters for Money, Boolean
 * and List<Detail>. While reading, a bit mask records whether details, the only parameter with a
 * default, was supplied. If details was supplied, the primary constructor is called directly. If
 * it was absent, Kotlin's synthetic defaults constructor is looked up by reflection, cached in
 * constructorRef and called with the mask, so Kotlin fills in the empty list. total_consumption
 * and has_debt are required in both paths.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

import java.lang.reflect.Constructor

/** @see Bill */
class BillJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Bill>() {

    /**
     * The index order (0 total_consumption, 1 has_debt, 2 details) must match the when branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of(
        "total_consumption",
        "has_debt",
        "details"
    )

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "totalConsumption")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasDebt")

    private val listOfDetailAdapter = moshi.adapter<List<Detail>>(
        Types.newParameterizedType(
            List::class.java,
            Detail::class.java
        ), emptySet(), "details"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Bill)"
    }

    /**
     * Volatile, so a constructor found on one thread is visible to other threads. A race only
     * means the reflective lookup runs more than once.
     */
    @Volatile
    private var constructorRef: Constructor<Bill>? = null

    override fun fromJson(reader: JsonReader): Bill {

        // The mask starts with every bit set. A set bit asks Kotlin to use the default for that
        // parameter, and bit 2 (value 4) stands for details.
        var mask: Int = -1
        reader.beginObject()
        var totalConsumption: Money? = null
        var hasDebt: Boolean? = null
        var details: List<Detail>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    totalConsumption = moneyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalConsumption", "total_consumption", reader)
                }
                1 -> {
                    hasDebt = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasDebt", "has_debt", reader)
                }
                2 -> {
                    details = listOfDetailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("details", "details", reader)
                    // -5 is the bitwise inverse of 4, so this clears only bit 2: the mask goes
                    // from -1 to -5 once details is read.
                    mask = mask and -5
                }
            }
        }

        reader.endObject()

        // Only details can take a default, so -5 means every parameter was supplied and the normal
        // constructor is enough.
        if (mask == -5) {
            return Bill(
                totalConsumption = totalConsumption
                    ?: throw Util.missingProperty("totalConsumption", "total_consumption", reader),
                hasDebt = hasDebt
                    ?: throw Util.missingProperty("hasDebt", "has_debt", reader),
                details = details as List<Detail>
            )
        }
        var localRef = constructorRef
        if (localRef == null) {
            // The synthetic constructor takes the three parameters, then the mask and a marker
            // argument. Its signature must follow Bill's parameter list.
            localRef = Bill::class.java.getDeclaredConstructor(
                Money::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localRef
        }

        // details is null here. Because bit 2 of the mask is still set, the constructor
        // substitutes emptyList().
        return localRef.newInstance(
            totalConsumption
                ?: throw Util.missingProperty("totalConsumption", "total_consumption", reader),
            hasDebt
                ?: throw Util.missingProperty("hasDebt", "has_debt", reader),
            details,
            mask,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Bill?
    ) {

        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("total_consumption")
        moneyAdapter.toJson(writer, value_.totalConsumption)
        writer.name("has_debt")
        booleanAdapter.toJson(writer, value_.hasDebt)
        writer.name("details")
        listOfDetailAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
