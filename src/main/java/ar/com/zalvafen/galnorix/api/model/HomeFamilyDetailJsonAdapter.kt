/*
 * Maps HomeFamilyDetail to and from a JSON object whose keys are family_name, family_type,
 * products and pending. fromJson fills one local per key and rejects JSON nulls. Afterwards it
 * requires the first three keys; pending may be absent, in which case the defaults path supplies
 * false. toJson always writes all four keys in this order, each through the adapter built for its
 * type from the shared Moshi instance.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeFamilyDetailJsonAdapter(moshi: Moshi) : JsonAdapter<HomeFamilyDetail>() {

    /**
     * The order here fixes the indices that selectName returns, so the when branches in fromJson
     * must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("family_name", "family_type",
        "products", "pending")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "familyName")

    private val familyTypeAdapter: JsonAdapter<FamilyType> =
            moshi.adapter<FamilyType>(FamilyType::class.java, emptySet(), "familyType")

    /**
     * The adapter is built from a parameterized List<ProductLink> type, so elements are decoded by
     * whatever adapter Moshi resolves for ProductLink.
     */
    private val listOfProductLinkAdapter: JsonAdapter<List<ProductLink>> =
            moshi.adapter<List<ProductLink>>(Types.newParameterizedType(List::class.java,
            ProductLink::class.java), emptySet(), "products")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "pending")

    /**
     * fromJson fills this in lazily when pending is missing. Volatile makes the cached constructor
     * visible to other threads, and concurrent first calls at worst repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HomeFamilyDetail>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("HomeFamilyDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeFamilyDetail {
        var pending: Boolean? = false
        // Bit 3 tracks pending, the fourth constructor parameter. A set bit tells the defaults
        // constructor to use the declared default.
        var mask0 = -1
        var familyName: String? = null
        var familyType: FamilyType? = null
        var products: List<ProductLink>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and a JSON null throws through
                // unexpectedNull.
                0 -> familyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "familyName", "family_name", reader)
                1 -> familyType = familyTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "familyType", "family_type", reader)
                2 -> products = listOfProductLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "products", "products", reader)
                3 -> {
                    pending = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pending",
                            "pending", reader)
                    // Clears bit 3, so -1 becomes 0xfffffff7.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals this value only when pending was read, as in {…,"pending":true}, and
        // then the primary constructor is called directly. Otherwise mask0 is still -1.
        if (mask0 == 0xfffffff7.toInt()) {
            return HomeFamilyDetail(
                    familyName = familyName ?: throw Util.missingProperty("familyName", "family_name",
                            reader),
                    familyType = familyType ?: throw Util.missingProperty("familyType", "family_type",
                            reader),
                    products = products ?: throw Util.missingProperty("products", "products", reader),
                    pending = pending!!
            )
        } else {
            // Looks up the synthetic constructor Kotlin emits for default arguments, which takes
            // an int mask and a DefaultConstructorMarker after the four declared parameters.
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = constructorRef ?: HomeFamilyDetail::class.java.getDeclaredConstructor(
                    String::class.java, FamilyType::class.java, List::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructorRef.newInstance(
                    familyName ?: throw Util.missingProperty("familyName", "family_name", reader),
                    familyType ?: throw Util.missingProperty("familyType", "family_type", reader),
                    products ?: throw Util.missingProperty("products", "products", reader),
                    pending,
                    mask0,
                    /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeFamilyDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("family_name")
        stringAdapter.toJson(writer, value.familyName)
        writer.name("family_type")
        familyTypeAdapter.toJson(writer, value.familyType)
        writer.name("products")
        listOfProductLinkAdapter.toJson(writer, value.products)
        writer.name("pending")
        booleanAdapter.toJson(writer, value.pending)
        writer.endObject()
    }
}
