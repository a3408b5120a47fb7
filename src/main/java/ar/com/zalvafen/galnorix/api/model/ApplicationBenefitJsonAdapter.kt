/*
 * Converts ApplicationBenefit to and from JSON and tracks which optional keys appeared, so that
 * absent ones take the class defaults. fromJson clears one bit in a mask for each optional key it
 * sees. When every optional key was seen, it calls the constructor directly. Otherwise it calls a
 * reflective constructor that takes the mask and applies defaults to the parameters whose bits are
 * still set. That constructor is looked up once and cached.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ApplicationBenefitJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplicationBenefit>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "url", "description",
        "stores")

    private val benefitTypeAdapter: JsonAdapter<ar.com.zalvafen.galnorix.api.model.BenefitType> =
        moshi.adapter(ar.com.zalvafen.galnorix.api.model.BenefitType::class.java, emptySet(),
        "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "url")

    private val nullableListOfStoreAdapter: JsonAdapter<List<Store>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Store::class.java),
        emptySet(), "stores")

    /**
     * Stays null until the first decode that lacks an optional key; Volatile lets other threads
     * see the constructor once it is stored.
     */
    @Volatile
    private var constructorRef: Constructor<ApplicationBenefit>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ApplicationBenefit").append(')')
        }

    override fun fromJson(reader: JsonReader): ApplicationBenefit {
        reader.beginObject()
        var type: ar.com.zalvafen.galnorix.api.model.BenefitType? = null
        var url: String? = null
        var description: String? = null
        var stores: List<Store>? = null
        // A cleared bit marks an optional parameter that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = benefitTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    // Bit 1 is url, bit 2 is description and bit 3 is stores; bit 0 belongs to
                    // type, which is required and so is never cleared.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    stores = nullableListOfStoreAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1 to 3 cleared, which means every optional key was present.
        // For example, with only url in the JSON the mask is 0xfffffffd, so the reflective path
        // runs and description and stores get their defaults.
        if (mask0 == 0xfffffff1.toInt()) {
            return ApplicationBenefit(
                type = type ?: throw Util.missingProperty("type", "type", reader),
            url = url,
            description = description,
            stores = stores)
        } else {
            // The parameter list repeats the primary constructor's types and adds the Int mask and
            // the default-constructor marker; the result is stored in constructorRef for later
            // calls.
            val localConstructor = this.constructorRef ?:
                ApplicationBenefit::class.java.getDeclaredConstructor(
                        ar.com.zalvafen.galnorix.api.model.BenefitType::class.java,
                        String::class.java, String::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .apply { this@ApplicationBenefitJsonAdapter.constructorRef = this }
            // The trailing null fills the marker slot; type is still required on this path, so a
            // missing type throws before the instance is created.
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                url,
                description,
                stores,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApplicationBenefit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        benefitTypeAdapter.toJson(writer, value_.type)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("stores")
        nullableListOfStoreAdapter.toJson(writer, value_.stores)
        writer.endObject()
    }
}
