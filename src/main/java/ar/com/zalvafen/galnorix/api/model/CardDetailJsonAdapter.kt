/*
 * Reads and writes CardDetail, tracking in mask0 which fields the JSON supplied so that absent
 * ones get the data class's defaults. When every field is present it calls the normal constructor.
 * Otherwise it uses the synthetic defaults constructor, looked up by reflection once and cached in
 * constructorRef.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "code")

    /**
     * Filled lazily on the first partial object; volatile so other threads see the cached
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CardDetail>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CardDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): CardDetail {
        var name: String? = null
        var code: String? = null
        // All bits start set; bit 0 (name) and bit 1 (code) are cleared when that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // An explicit JSON null is kept as null and still clears bit 1, so the
                    // empty-string default applies only when the key is missing.
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits are cleared. Example: {"name":"x"} leaves mask0 at
        // 0xfffffffe, so the reflective path runs and code becomes the empty string.
        if (mask0 == 0xfffffffc.toInt()) {
            return CardDetail(
                name = name as String,
                code = code
            )
        } else {
            val localConstructor: Constructor<CardDetail> = this.constructorRef ?:
                    CardDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the DefaultConstructorMarker slot of Kotlin's synthetic
            // constructor, and mask0 tells it which arguments to replace with defaults.
            return localConstructor.newInstance(
                name,
                code,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CardDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
