/*
 * Converts TopUp to and from JSON objects with the keys total_consumption, last_date, has_debt and
 * details, passing each value to an adapter obtained from Moshi. fromJson records in a bit mask
 * whether details arrived. If it did, fromJson calls the primary constructor directly. If it did
 * not, fromJson calls Kotlin's default-arguments constructor by reflection, so that details gets
 * its emptyList default. That constructor is looked up once and then cached. toJson writes all
 * four keys every time.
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
import java.util.Date

class TopUpJsonAdapter(moshi: Moshi) : JsonAdapter<TopUp>() {
    // Cached synthetic constructor used when "details" is absent and its default applies
    @Volatile
    private var constructorRef: Constructor<TopUp>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("total_consumption", "last_date", "has_debt",
            "details")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "totalConsumption")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "lastDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "hasDebt")

    private val listOfDetailAdapter: JsonAdapter<List<Detail>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Detail::class.java), emptySet(), "details")

    override fun toString(): String = "GeneratedJsonAdapter(TopUp)"

    override fun fromJson(reader: JsonReader): TopUp {
        var totalConsumption: Money? = null
        var lastDate: Date? = null
        var hasDebt: Boolean? = null
        var details: List<Detail>? = null
        // mask0 starts with all bits set. Bit 3 (value 8) stands for details, the fourth
        // constructor parameter, and a set bit asks the synthetic constructor to use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value_ = moneyAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw Util.unexpectedNull("totalConsumption", "total_consumption", reader)
                    }
                    totalConsumption = value_
                }
                1 -> {
                    val value_ = dateAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw Util.unexpectedNull("lastDate", "last_date", reader)
                    }
                    lastDate = value_
                }
                2 -> {
                    val value_ = booleanAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw Util.unexpectedNull("hasDebt", "has_debt", reader)
                    }
                    hasDebt = value_
                }
                3 -> {
                    val value_ = listOfDetailAdapter.fromJson(reader)
                    if (value_ == null) {
                        // An explicit null for details throws; it does not fall back to the empty
                        // default.
                        throw Util.unexpectedNull("details", "details", reader)
                    }
                    details = value_
                    // This clears bit 3: -1 and -9 gives -9.
                    mask0 = mask0 and -9
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -9 means the details bit was cleared, so every defaulted parameter was supplied and the
        // plain constructor can be used. details is non-null here because the bit is only cleared
        // after it is assigned.
        return if (mask0 == -9) {
            TopUp(
                    totalConsumption = totalConsumption ?: throw Util.missingProperty("totalConsumption",
                            "total_consumption", reader),
                    lastDate = lastDate ?: throw Util.missingProperty("lastDate", "last_date", reader),
                    hasDebt = hasDebt ?: throw Util.missingProperty("hasDebt", "has_debt", reader),
                    details = details as List<Detail>
            )
        } else {
            // The reflected signature is the four fields, then the int mask, then the marker type.
            // Concurrent first calls may each look it up, and every call resolves the same
            // constructor.
            val localConstructor: Constructor<TopUp> = this.constructorRef ?: TopUp::class.java.getDeclaredConstructor(
                    Money::class.java, java.util.Date::class.java, Boolean::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here details is null and mask0 is still -1, so bit 3 tells the synthetic constructor
            // to substitute emptyList(). The trailing null fills the marker parameter. Missing
            // required fields still throw missingProperty before the call.
            return localConstructor.newInstance(
                    totalConsumption ?: throw Util.missingProperty("totalConsumption", "total_consumption", reader),
                    lastDate ?: throw Util.missingProperty("lastDate", "last_date", reader),
                    hasDebt ?: throw Util.missingProperty("hasDebt", "has_debt", reader),
                    details,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopUp?) {
        // Writing null is refused, and callers must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_consumption")
        moneyAdapter.toJson(writer, value_.totalConsumption)
        writer.name("last_date")
        dateAdapter.toJson(writer, value_.lastDate)
        writer.name("has_debt")
        booleanAdapter.toJson(writer, value_.hasDebt)
        // details is written even when it is empty, so a defaulted value comes out as
        // "details":[].
        writer.name("details")
        listOfDetailAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
