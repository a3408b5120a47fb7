/*
 * Converts FamilySummary to and from a JSON object with the keys family_name, family_type,
 * main_product and pending, passing each value to an adapter taken from the Moshi instance at
 * construction. fromJson gathers the fields into locals and tracks in a bit mask whether pending
 * was read. It then builds the object through either the plain constructor or a cached reflective
 * constructor that fills in defaults. toJson writes all four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FamilySummaryJsonAdapter(moshi: Moshi) : JsonAdapter<FamilySummary>() {
    /**
     * The order matters: selectName returns the index of the matched key in this list, and the
     * when branches in fromJson use 0 to 3 in the same order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("family_name", "family_type", "main_product", "pending")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "familyName")

    private val familyTypeAdapter: JsonAdapter<FamilyType> =
            moshi.adapter<FamilyType>(FamilyType::class.java, emptySet(), "familyType")

    private val mainProductAdapter: JsonAdapter<MainProduct> =
            moshi.adapter<MainProduct>(MainProduct::class.java, emptySet(), "mainProduct")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "pending")

    /**
     * Found on the first use of the default-filling path and reused after that. It is volatile so
     * that a value stored by one thread is seen by others; a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FamilySummary>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("FamilySummary").append(')')
    }

    override fun fromJson(reader: JsonReader): FamilySummary {
        // All bits start set, and a set bit means that constructor parameter was not read. Only
        // bit 3 (pending, value 8) is ever cleared, so 0xfffffff7 means pending was present.
        var mask0: Int = 0xffffffff.toInt()
        var familyName: String? = null
        var familyType: FamilyType? = null
        var mainProduct: MainProduct? = null
        var pending: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values, and a repeated key overwrites the
            // earlier value. A JSON null for any of the four fields throws instead of being
            // stored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> familyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "familyName", "family_name", reader)
                1 -> familyType = familyTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "familyType", "family_type", reader)
                2 -> mainProduct = mainProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mainProduct", "main_product", reader)
                3 -> {
                    pending = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "pending", "pending", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: an object with all four keys leaves 0xfffffff7 and takes the plain constructor.
        // Without pending, the mask stays 0xffffffff, and the else branch passes it so that bit 3
        // selects pending's default.
        if (mask0 == 0xfffffff7.toInt()) {
            if (familyName == null) throw Util.missingProperty("familyName", "family_name", reader)
            if (familyType == null) throw Util.missingProperty("familyType", "family_type", reader)
            if (mainProduct == null) throw Util.missingProperty("mainProduct", "main_product",
                    reader)
            return FamilySummary(
                familyName,
                familyType,
                mainProduct,
                pending!!
            )
        } else {
            val localConstructor: Constructor<FamilySummary> = this.constructorRef ?:
                    FamilySummary::class.java.getDeclaredConstructor(String::class.java,
                    FamilyType::class.java, MainProduct::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask tells this constructor which parameters to replace with defaults, and the
            // final null fills the marker parameter. Absent required fields still throw
            // missingProperty before the call.
            return localConstructor.newInstance(
                familyName ?: throw Util.missingProperty("familyName", "family_name", reader),
                familyType ?: throw Util.missingProperty("familyType", "family_type", reader),
                mainProduct ?: throw Util.missingProperty("mainProduct", "main_product", reader),
                pending,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FamilySummary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("family_name")
        stringAdapter.toJson(writer, value_.familyName)
        writer.name("family_type")
        familyTypeAdapter.toJson(writer, value_.familyType)
        writer.name("main_product")
        mainProductAdapter.toJson(writer, value_.mainProduct)
        writer.name("pending")
        booleanAdapter.toJson(writer, value_.pending)
        writer.endObject()
    }
}
