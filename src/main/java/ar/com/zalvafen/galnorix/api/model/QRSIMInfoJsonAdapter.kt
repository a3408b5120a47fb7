/*
 * Converts QRSIMInfo to and from a JSON object with the string keys "b64", "size" and "format".
 * fromJson records which keys it read by clearing bits in a mask. When all three were read, it
 * calls the normal constructor. Otherwise it passes the mask to a reflective synthetic constructor
 * that applies defaults for the set bits. That constructor is looked up once and cached in a field
 * shared by every call. toJson always writes all three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QRSIMInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QRSIMInfo>() {
    /**
     * The order of the names gives the indexes 0, 1 and 2 that the when branches in fromJson
     * match, and selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("b64", "size", "format")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "b64")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; a race only causes
     * a second, identical lookup.
     */
    @Volatile
    private var constructorRef: Constructor<QRSIMInfo>? = null

    override fun fromJson(reader: JsonReader): QRSIMInfo {
        reader.beginObject()

        var b64: String? = null
        var size: String? = null
        var format: String? = null
        // One bit per field; a cleared bit means the field was read
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    b64 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "b64", "b64", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    size = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "size", "size", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    format = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "format", "format", reader
                    )
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Clearing bits 0, 1 and 2 of -1 leaves -8, so this means all three keys were read;
        // reading only b64 and format would leave -6, with bit 1 still set for size.
        if (mask == -8) {
            return QRSIMInfo(
                b64 as String,
                size as String,
                format as String
            )
        }
        // Missing fields are filled in by the constructor's default values
        val constructor = constructorRef ?: QRSIMInfo::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask tells the synthetic constructor which parameters to default, and the trailing
        // null fills the marker parameter slot.
        return constructor.newInstance(b64, size, format, mask, null)
    }

    /**
     * A null value throws here instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: QRSIMInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("b64")
        stringAdapter.toJson(writer, value.b64)
        writer.name("size")
        stringAdapter.toJson(writer, value.size)
        writer.name("format")
        stringAdapter.toJson(writer, value.format)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QRSIMInfo)"
}
