/*
 * Reads and writes CopperProducts as JSON with four keys, using one Moshi adapter per value type.
 * While reading, fromJson keeps a bit mask of the keys it has seen. If all four appear, it calls
 * the primary constructor directly. Otherwise it calls, through reflection, the Kotlin constructor
 * that fills in defaults, so every missing key gets the default declared in CopperProducts. That
 * reflective constructor is looked up on first need and cached in constructorRef. toJson always
 * writes all four keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Banner
import java.lang.reflect.Constructor

public class CopperProductsJsonAdapter(moshi: Moshi) : JsonAdapter<CopperProducts>() {
    /**
     * Positions 0 to 3 match the when branches and the mask bits 0 to 3 cleared in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("showing_census_benefit",
            "census_benefits", "home", "packs")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "showCensusBenefit")

    private val nullableBannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java,
            emptySet(), "censusBenefits")

    private val listOfCopperProductDetailAdapter: JsonAdapter<List<CopperProductDetail>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CopperProductDetail::class.java), emptySet(), "home")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "packs")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads race
     * on first use, both look up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CopperProducts>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CopperProducts").append(')') }

    override fun fromJson(reader: JsonReader): CopperProducts {
        reader.beginObject()
        // When the key is absent, this placeholder false is not what decides the result: its mask
        // bit stays set, so the defaults constructor uses the declared default instead.
        var showCensusBenefit: Boolean? = false
        var censusBenefits: Banner? = null
        var home: List<CopperProductDetail>? = null
        var packs: List<String>? = null
        // Each set bit marks a parameter that still takes its default value
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    showCensusBenefit = booleanAdapter.fromJson(reader)
                    if (showCensusBenefit == null) {
                        throw Util.unexpectedNull("showCensusBenefit", "showing_census_benefit",
                                reader)
                    }
                    // Clears bit 0. For example, reading showing_census_benefit and home leaves
                    // the mask at 0xfffffffa.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    censusBenefits = nullableBannerAdapter.fromJson(reader)
                    // A JSON null is accepted and still clears bit 1, so an explicit null is
                    // passed through as null.
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    home = listOfCopperProductDetailAdapter.fromJson(reader)
                    if (home == null) {
                        // An explicit null for home fails here, while an absent home falls back to
                        // the empty-list default.
                        throw Util.unexpectedNull("home", "home", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    packs = listOfStringAdapter.fromJson(reader)
                    if (packs == null) {
                        throw Util.unexpectedNull("packs", "packs", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared, so all four keys were read at least once.
        return if (mask == 0xfffffff0.toInt()) {
            // All parameters were read, so the primary constructor is invoked directly
            @Suppress("UNCHECKED_CAST")
            CopperProducts(
                    showCensusBenefit = showCensusBenefit!!,
                    censusBenefits = censusBenefits,
                    home = home as List<CopperProductDetail>,
                    packs = packs as List<String>
            )
        } else {
            // The signature is the four parameter types plus an Int mask and the
            // default-constructor marker type, which is the shape Kotlin generates for
            // constructors with default values.
            val localConstructor = this.constructorRef ?:
                    CopperProducts::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Banner::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                    this.constructorRef = it
                }
            // Absent fields are passed as null or false, and the constructor replaces each one
            // whose mask bit is set with its default; the final null fills the marker parameter.
            localConstructor.newInstance(
                    showCensusBenefit,
                    censusBenefits,
                    home,
                    packs,
                    mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CopperProducts?) {
        // Null objects are rejected; wrap the adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("showing_census_benefit")
        booleanAdapter.toJson(writer, value_.showCensusBenefit)
        writer.name("census_benefits")
        nullableBannerAdapter.toJson(writer, value_.censusBenefits)
        writer.name("home")
        listOfCopperProductDetailAdapter.toJson(writer, value_.home)
        writer.name("packs")
        listOfStringAdapter.toJson(writer, value_.packs)
        writer.endObject()
    }
}
