/*
 * Reads and writes AvailableDetail as a JSON object with the keys is_roaming_navigation, local,
 * roaming and credit, handing each value to an adapter obtained from the Moshi instance. fromJson
 * accepts the keys in any order and ignores unknown ones. It rejects an explicit null for the
 * three required fields and reports any that are absent once the object closes. A bit mask records
 * whether credit appeared: if it did, the primary constructor is called; otherwise a defaults
 * constructor is found by reflection and cached in constructorRef. toJson always writes all four
 * keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AvailableDetailJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableDetail>() {
    /**
     * The position of each name here is the index selectName returns, so cases 0 to 3 in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_roaming_navigation", "local",
            "roaming", "credit")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isRoaming")

    /**
     * Used for both local and roaming, since both hold an AvailableDataDetail.
     */
    private val availableDataDetailAdapter: JsonAdapter<AvailableDataDetail> =
            moshi.adapter(AvailableDataDetail::class.java, emptySet(), "localData")

    private val nullableAvailableCreditDataAdapter: JsonAdapter<AvailableCreditData?> =
            moshi.adapter(AvailableCreditData::class.java, emptySet(), "credit")

    @Volatile
    private var constructorRef: Constructor<AvailableDetail>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AvailableDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailableDetail {
        var isRoaming: Boolean? = null
        var localData: AvailableDataDetail? = null
        var roamingData: AvailableDataDetail? = null
        var credit: AvailableCreditData? = null
        // With all bits set, every defaulted parameter counts as unread; bit 3 (value 8) stands
        // for credit, the fourth constructor parameter.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An index of -1 means the name is not in options, so both the name and its value are
            // skipped; a key that appears twice simply overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isRoaming = this.booleanAdapter.fromJson(reader)
                    if (isRoaming == null) {
                        throw Util.unexpectedNull("isRoaming", "is_roaming_navigation", reader)
                    }
                }
                1 -> {
                    localData = this.availableDataDetailAdapter.fromJson(reader)
                    if (localData == null) {
                        throw Util.unexpectedNull("localData", "local", reader)
                    }
                }
                2 -> {
                    roamingData = this.availableDataDetailAdapter.fromJson(reader)
                    if (roamingData == null) {
                        throw Util.unexpectedNull("roamingData", "roaming", reader)
                    }
                }
                3 -> {
                    credit = this.nullableAvailableCreditDataAdapter.fromJson(reader)
                    // The bit is cleared even when credit is a JSON null, because an explicit null
                    // still counts as provided: -1 and 0xfffffff7 gives 0xfffffff7, which is -9.
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after endObject, so an absent key is reported as
        // missingProperty rather than unexpectedNull.
        if (mask == 0xfffffff7.toInt()) {
            // Every defaulted parameter was read, call constructor directly
            return AvailableDetail(
                    isRoaming = isRoaming ?: throw Util.missingProperty("isRoaming", "is_roaming_navigation", reader),
                    localData = localData ?: throw Util.missingProperty("localData", "local", reader),
                    roamingData = roamingData ?: throw Util.missingProperty("roamingData", "roaming", reader),
                    credit = credit
            )
        }
        // We have to use the defaults constructor, looked up by reflection once and cached
        val localConstructorRef = this.constructorRef ?:
                AvailableDetail::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        AvailableDataDetail::class.java,
                                AvailableDataDetail::class.java, AvailableCreditData::class.java, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

        // The mask is still -1 here, so bit 3 stays set and the Kotlin defaults constructor uses
        // credit's declared default; the trailing null fills the DefaultConstructorMarker
        // parameter.
        return localConstructorRef.newInstance(
                isRoaming ?: throw Util.missingProperty("isRoaming", "is_roaming_navigation", reader),
                localData ?: throw Util.missingProperty("localData", "local", reader),
                        roamingData ?: throw Util.missingProperty("roamingData", "roaming", reader),
                        credit,
                mask,
                /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvailableDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("is_roaming_navigation")
        this.booleanAdapter.toJson(writer, value_.isRoaming)
        writer.name("local")
        this.availableDataDetailAdapter.toJson(writer, value_.localData)
        writer.name("roaming")
        this.availableDataDetailAdapter.toJson(writer, value_.roamingData)
        writer.name("credit")
        // A null credit is passed to the nullable adapter instead of being rejected.
        this.nullableAvailableCreditDataAdapter.toJson(writer, value_.credit)
        writer.endObject()
    }
}
