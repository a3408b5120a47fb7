/*
 * Converts MetricsAlsalor to and from a JSON object with Moshi. fromJson walks the object's names,
 * keeps total_plans_offered and skips every other name. It then builds the result through the
 * plain constructor or, when the key was absent, through Kotlin's synthetic defaults constructor,
 * which it looks up once by reflection and caches. toJson writes the single key back.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetricsAlsalorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetricsAlsalor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total_plans_offered")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "totalPlansOffered")

    /**
     * Cached after the first lookup and volatile so other threads see it; if two threads race, the
     * lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<MetricsAlsalor>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MetricsAlsalor").append(')') }

    override fun fromJson(reader: JsonReader): MetricsAlsalor {
        var totalPlansOffered: String? = null
        // A set bit 0 means the property still needs its default; starting at -1 sets every bit,
        // so nothing is marked as present yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    totalPlansOffered = nullableStringAdapter.fromJson(reader)
                    // The field was present, so its default must not be applied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // An unknown name is skipped together with its value, so extra keys are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result: MetricsAlsalor
        // Example: {"total_plans_offered":"4"} clears bit 0 and gives -2, so the plain constructor
        // runs. With {} the mask stays -1, and the reflective path applies the default null.
        if (mask0 == 0xfffffffe.toInt()) {
             result = MetricsAlsalor(
                 totalPlansOffered
             )
        } else {
            val localConstructor: Constructor<MetricsAlsalor> = constructorRef ?:
            MetricsAlsalor::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            result = localConstructor.newInstance(
                totalPlansOffered,
                mask0,
                null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: MetricsAlsalor?) {
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("total_plans_offered")
        nullableStringAdapter.toJson(writer, value_.totalPlansOffered)
        writer.endObject()
    }
}
