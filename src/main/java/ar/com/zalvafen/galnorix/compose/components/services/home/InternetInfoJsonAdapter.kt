/*
 * Converts InternetInfo to and from JSON with the keys "total" and "internet_extras". fromJson
 * tracks in a bit mask whether the extras key appeared. If the key is absent, it builds the object
 * through Kotlin's defaults constructor so the declared empty-list default applies, and it caches
 * that constructor across calls. toJson always writes both keys.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class InternetInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InternetInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total", "internet_extras")

    private val totalAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    private val extrasAdapter: JsonAdapter<List<InternetExtra>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, InternetExtra::class.java),
            emptySet(),
            "extras"
        )

    /**
     * Holds the cached defaults constructor and is volatile so that a reference stored by one
     * thread is seen by others. Two threads racing on the first lookup each store an equal
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<InternetInfo>? = null

    /**
     * The 34 is the text length: 21 for the prefix, 12 for "InternetInfo" and 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("InternetInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): InternetInfo {
        // Bit 1 is cleared once "internet_extras" is read; if still set, the defaults constructor fills it in
        var mask0 = -1
        var total: Int? = null
        var extras: List<InternetExtra>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> total = totalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("total", "total", reader)
                1 -> {
                    extras = extrasAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("extras", "internet_extras", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -3, with every bit set except bit 1. A match means "internet_extras" was
        // read, so extras is non-null and the plain constructor can be used.
        return if (mask0 == 0xfffffffd.toInt()) {
            InternetInfo(total ?: throw Util.missingProperty("total", "total", reader), extras as List<InternetExtra>)
        } else {
            // The looked-up signature is total, list, mask and marker. With the mask still -1 and
            // extras null, the defaults constructor substitutes emptyList(). A missing "total"
            // still throws before any object is built.
            val localConstructorRef = this.constructorRef
                ?: InternetInfo::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructorRef.newInstance(
                total ?: throw Util.missingProperty("total", "total", reader), extras, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: InternetInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        totalAdapter.toJson(writer, value.total)
        writer.name("internet_extras")
        extrasAdapter.toJson(writer, value.extras)
        writer.endObject()
    }
}
