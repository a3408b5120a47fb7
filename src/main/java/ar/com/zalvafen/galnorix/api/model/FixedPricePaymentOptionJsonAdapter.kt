/*
 * Converts FixedPricePaymentOption to and from a JSON object for Moshi. fromJson reads keys in any
 * order into locals, rejects a null or missing title or type, and records in mask0 whether
 * description and icon were present. When both were present it calls the data class constructor
 * directly. Otherwise it calls the Kotlin defaults constructor, found by reflection and cached in
 * constructorRef, so absent fields take their null defaults. toJson writes all four keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FixedPricePaymentOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FixedPricePaymentOption>() {
    /**
     * selectName returns the index in this list, which the when branches below depend on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "description", "type", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    /**
     * Shared by description and icon.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "description")

    private val fixedPricePaymentMethodAdapter: JsonAdapter<FixedPricePaymentMethod> =
        moshi.adapter<FixedPricePaymentMethod>(FixedPricePaymentMethod::class.java, emptySet(),
            "type")

    /**
     * Looked up on the first use of the defaults path and reused after that; volatile, so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<FixedPricePaymentOption>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("FixedPricePaymentOption").append(')') }

    override fun fromJson(reader: JsonReader): FixedPricePaymentOption? {
        var title: String? = null
        var description: String? = null
        var type: FixedPricePaymentMethod? = null
        var icon: String? = null
        // Bit 1 stands for description and bit 3 for icon, their parameter positions. A bit that
        // is still set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffd is ~0x2, which clears bit 1.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = fixedPricePaymentMethodAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                }
                3 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    // 0xfffffff7 is ~0x8, which clears bit 3.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff5 is -1 with bits 1 and 3 cleared. Example: an object with only title and type
        // leaves mask0 at -1, so the reflective constructor receives bits 1 and 3 set and gives
        // description and icon their null defaults.
        if (mask0 == 0xfffffff5.toInt()) {
            return FixedPricePaymentOption(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                icon = icon
            )
        } else {
            val localConstructor: Constructor<FixedPricePaymentOption> =
                this.constructorRef ?:
                FixedPricePaymentOption::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, FixedPricePaymentMethod::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                description,
                type ?: throw Util.missingProperty("type", "type", reader),
                icon,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FixedPricePaymentOption?) {
        // A null root is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null description or icon values are passed through to the adapter; whether a null is
        // actually emitted is left to the writer.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("type")
        fixedPricePaymentMethodAdapter.toJson(writer, value_.type)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
