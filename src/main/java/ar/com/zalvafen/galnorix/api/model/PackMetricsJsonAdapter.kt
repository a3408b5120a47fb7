/*
 * Reads and writes PackMetrics as a JSON object with the single key item_category. fromJson
 * records in a bit mask whether the key was seen. If it was, the primary constructor is called
 * directly. Otherwise the Kotlin default-argument constructor is looked up by reflection once and
 * cached in constructorRef.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PackMetricsJsonAdapter(moshi: Moshi) : JsonAdapter<PackMetrics>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("item_category")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "itemCategory")

    /**
     * Volatile so a constructor found on one thread is visible to others; threads racing here may
     * each look it up, which only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PackMetrics>? = null

    override fun toString(): String {
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(").append("PackMetrics").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): PackMetrics? {
        var itemCategory: String? = null
        // Bit 0 is cleared once item_category was read; set bits select the constructor defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    itemCategory = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared, meaning item_category was present, even as JSON null, so no
        // defaults are needed.
        if (mask == -2) {
            return PackMetrics(itemCategory)
        }
        val localConstructor: Constructor<PackMetrics> = this.constructorRef
            ?: PackMetrics::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For an empty object, mask stays -1, so bit 0 is set and the constructor uses the
        // property's default rather than the passed null.
        return localConstructor.newInstance(itemCategory, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PackMetrics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item_category")
        nullableStringAdapter.toJson(writer, value_.itemCategory)
        writer.endObject()
    }
}
