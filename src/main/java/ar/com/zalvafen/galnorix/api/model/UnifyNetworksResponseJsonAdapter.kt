/*
 * Converts UnifyNetworksResponse to and from a JSON object whose only key, result, is optional and
 * nullable. fromJson tracks whether result was present using a bit mask. When result is present it
 * calls the constructor directly. When result is absent it calls the defaults constructor by
 * reflection, so the declared default is used. toJson always writes result through the nullable
 * string adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UnifyNetworksResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnifyNetworksResponse>() {
    @Volatile
    private var constructorRef: Constructor<UnifyNetworksResponse>? =
        null

    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi
            .adapter(
                String::class.java,
                emptySet(),
                "result",
            )

    override fun toString(): kotlin.String =
        "GeneratedJsonAdapter(${"UnifyNetworksResponse"})"

    override fun fromJson(reader: JsonReader): UnifyNetworksResponse {
        var result: kotlin.String? = null
        // Bit 0 set means result was not seen and should take its default; the mask starts with
        // every bit set.
        var mask0: kotlin.Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into 0xfffffffe, or -2; an explicit JSON null also
                    // clears it, because the value was present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"result":"ok"} the mask is -2 and the direct path runs; for {} it stays -1 and the
        // reflective path receives the default.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            UnifyNetworksResponse(
                result = result,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<UnifyNetworksResponse> =
                this.constructorRef ?: UnifyNetworksResponse::class.java.getDeclaredConstructor(
                    kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and the mask's set bit 0 tells the
            // constructor to use result's default.
            localConstructor.newInstance(
                result,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UnifyNetworksResponse?,
    ) {
        // A null response throws unless the adapter is wrapped with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        // The result value may be null, and the nullable adapter passes that null to the writer
        // rather than throwing.
        nullableStringAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
