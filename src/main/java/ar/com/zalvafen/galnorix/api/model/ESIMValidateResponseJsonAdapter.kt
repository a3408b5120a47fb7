/*
 * Converts between ESIMValidateResponse and a JSON object whose only known key is "status", a
 * non-null boolean. fromJson reads the object and clears bit 0 of a local mask when "status"
 * appears. If the key was seen, it calls the normal constructor. If not, it looks up the synthetic
 * defaults constructor by reflection, caches it in constructorRef, and lets that constructor
 * supply statusOk's default. toJson always writes the single "status" key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ESIMValidateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ESIMValidateResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "statusOk"
    )

    @Volatile
    private var constructorRef: Constructor<ESIMValidateResponse>? = null

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(")
            append("ESIMValidateResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ESIMValidateResponse {
        return reader.run {
            var statusOk: Boolean? = false
            // All bits set means every defaultable parameter is still missing; bit 0 stands for
            // statusOk.
            var mask0 = -1
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        statusOk = booleanAdapter.fromJson(this)
                        // An explicit JSON null is rejected here rather than treated as absent, so
                        // it never falls back to the default.
                        if (statusOk == null) {
                            throw Util.unexpectedNull("statusOk", "status", this)
                        }
                        // "status" was present, so its default value is not needed
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                }
            }
            endObject()
            // The mask equals 0xfffffffe only once bit 0 was cleared, meaning "status" was read;
            // otherwise it stays -1.
            if (mask0 == 0xfffffffe.toInt()) {
                ESIMValidateResponse(
                    statusOk = statusOk as kotlin.Boolean
                )
            } else {
                // Let the synthetic defaults constructor fill in the missing value
                val localConstructor = constructorRef ?: ESIMValidateResponse::class.java.getDeclaredConstructor(Boolean::class
                    .java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }
                // With bit 0 still set, the placeholder false is ignored and the constructor
                // applies statusOk's default; the trailing null fills the marker parameter.
                localConstructor.newInstance(statusOk, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ESIMValidateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("status")
            booleanAdapter.toJson(writer, value_.statusOk)
            endObject()
        }
    }
}
