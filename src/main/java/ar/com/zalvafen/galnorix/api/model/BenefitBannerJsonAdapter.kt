/*
 * Converts between JSON objects and BenefitBanner values for Moshi. fromJson reads keys in any
 * order into locals, skips unknown keys, and uses a bit mask to record whether actions appeared.
 * It then builds the banner through the primary constructor or through a cached default-argument
 * constructor. toJson writes all six properties in a fixed order. Both directions use delegate
 * adapters that are looked up once from the Moshi instance.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BenefitBannerJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitBanner>() {


    /**
     * The position of each key is the index selectName returns, so the when branches in fromJson
     * must stay aligned with it; index 5 is actions.
     */
    private final val options: JsonReader.Options = JsonReader.Options.of("id", "variant", "icon", "title", "description", "actions")

    private final val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private final val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "variant")

    private final val nullableListOfBannerNewActionAdapter: JsonAdapter<List<BannerNewAction?>?> = moshi.adapter<List<BannerNewAction?>?>(Types.newParameterizedType(MutableList::class.java, BannerNewAction::class.java), emptySet(), "actions")

    /**
     * The default-argument constructor is found by reflection when first needed and reused
     * afterwards. It is volatile so other threads see it, and a race only repeats the lookup.
     */
    @Volatile
    private  var constructorRef: Constructor<BenefitBanner>? = null

    override fun toString(): String {
        // Capacity 35 is the exact length of GeneratedJsonAdapter(BenefitBanner): 21 + 13 + 1
        // characters.
        val stringBuilder = StringBuilder(35)
        stringBuilder.append("GeneratedJsonAdapter(").append("BenefitBanner").append(')')
        return stringBuilder.toString()
    }


    override fun fromJson(reader: JsonReader): BenefitBanner {
        // All bits start set. Reading actions clears bit 5 (0x20), which gives -33, so a value
        // still at -1 afterwards means actions never appeared.
        var mask0 = -1
        var id: String? = null
        var variant: String? = null
        var icon: String? = null
        var title: String? = null
        var description: String? = null
        var actions: List<BannerNewAction?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // unexpectedNull reports an explicit JSON null for a required key;
                    // missingProperty below covers an absent key. A repeated key overwrites the
                    // earlier value.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> variant = nullableStringAdapter.fromJson(reader)
                2 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 -> {
                    actions = nullableListOfBannerNewActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()

        // actions was supplied, so the plain constructor is enough. Null elements are dropped,
        // e.g. [a, null, b] becomes [a, b].
        if (mask0 == -33) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (icon == null) {
                throw Util.missingProperty("icon", "icon", reader)
            }
            if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            }
            return BenefitBanner(id, variant, icon, title, description, actions?.filterNotNull())
        } else {
            // The synthetic constructor takes the six values, the mask and a marker. With mask -1
            // it ignores the null actions passed and applies the class default.
            val localConstructor = constructorRef
            ?: BenefitBanner::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (icon == null) {
                throw Util.missingProperty("icon", "icon", reader)
            }
            if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            }

            return localConstructor.newInstance(id, variant, icon, title, description, actions, mask0, null)
        }
    }

    /**
     * A null banner is refused; callers that need null output wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: BenefitBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("variant")
        nullableStringAdapter.toJson(writer, value_.variant)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("actions")
        nullableListOfBannerNewActionAdapter.toJson(writer, value_.actions)
        writer.endObject()
    }
}
