/*
 * Reads and writes ConvergentResponse, whose only property has a default value. fromJson records
 * in mask whether "convergent" appeared. If it did, the primary constructor is called directly.
 * Otherwise the Kotlin default-arguments constructor is called, so the declared default applies;
 * it is found by reflection and cached in constructorRef.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConvergentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConvergentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("convergent")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isConvergent")
    /**
     * Volatile so that a constructor stored by one thread is seen by others, though two concurrent
     * first reads may both look it up.
     */
    @Volatile
    private var constructorRef: Constructor<ConvergentResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ConvergentResponse)"

    override fun fromJson(reader: JsonReader): ConvergentResponse {
        var isConvergent = false
        // A set bit 0 means parameter 0 takes its default: {} leaves -1 so isConvergent becomes
        // false, while {"convergent":true} clears the bit to -2.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isConvergent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isConvergent", "convergent", reader)
                    mask = -2
                }
            }
        }
        reader.endObject()
        return if (mask == -2) {
            ConvergentResponse(isConvergent = isConvergent)
        } else {
            val constructor = this.constructorRef
                ?: ConvergentResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter of the defaults
            // constructor.
            constructor.newInstance(isConvergent, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ConvergentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("convergent")
        booleanAdapter.toJson(writer, value.isConvergent)
        writer.endObject()
    }
}
