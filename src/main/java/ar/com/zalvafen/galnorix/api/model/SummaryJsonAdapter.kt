/*
 * Converts Summary to and from JSON for Moshi, mapping the property roamingDetail to the key
 * "roaming". fromJson collects each key into a nullable local and clears one bit in mask for each
 * key read. With all four keys read it calls the constructor directly. Otherwise it calls a
 * defaults-aware constructor that is found once by reflection and cached in constructorRef.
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

class SummaryJsonAdapter(moshi: Moshi) : JsonAdapter<Summary>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "cost", "items", "roaming")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "cost")

    /**
     * Built from a parameterized List<ItemDetail> type so that Moshi resolves an adapter for the
     * element type, not for a raw List.
     */
    private val listOfItemDetailAdapter: JsonAdapter<List<ItemDetail>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ItemDetail::class.java), emptySet(),
                    "items")

    private val roamingDetailAdapter: JsonAdapter<RoamingDetail> = moshi.adapter(RoamingDetail::class.java,
            emptySet(), "roamingDetail")

    @Volatile
    private var constructorRef: Constructor<Summary>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Summary").append(')')
    }

    override fun fromJson(reader: JsonReader): Summary {
        var name: String? = null
        var cost: Money? = null
        var items: List<ItemDetail>? = null
        var roamingDetail: RoamingDetail? = null
        // Bits 1, 2, 4 and 8 match name, cost, items and roamingDetail by constructor position. A
        // set bit means the default applies.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key fails even though the property has a default,
                    // because only an absent key gets the default.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    cost = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    items = listOfItemDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
                            reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // Errors here name both the property and the JSON key "roaming".
                    roamingDetail = roamingDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roamingDetail",
                            "roaming", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return if (mask == 0xfffffff0.toInt()) {
            // Every parameter with a default was read, so the primary constructor can be used directly
            Summary(
                    name = name!!,
                    cost = cost!!,
                    items = items!!,
                    roamingDetail = roamingDetail!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?: Summary::class.java.getDeclaredConstructor(String::class.java,
                    Money::class.java, List::class.java, RoamingDetail::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // Locals for absent keys are still null here, and their set mask bits make the
            // constructor use defaults. Example: reading only "name" and "items" gives mask -6, so
            // cost and roamingDetail take their defaults.
            localConstructor.newInstance(name, cost, items, roamingDetail, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Summary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("cost")
        moneyAdapter.toJson(writer, value_.cost)
        writer.name("items")
        listOfItemDetailAdapter.toJson(writer, value_.items)
        writer.name("roaming")
        roamingDetailAdapter.toJson(writer, value_.roamingDetail)
        writer.endObject()
    }
}
