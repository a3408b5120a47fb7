/*
 * Converts StickyApiModel to and from the JSON keys type and serviceId, either of which may be
 * absent or null. Reading records in a bitmask which keys appeared. When a key is missing, the
 * adapter calls the synthetic defaults constructor through reflection so that the data class
 * defaults apply, and it caches that constructor after the first lookup.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StickyApiModelJsonAdapter(moshi: Moshi)

    : JsonAdapter<StickyApiModel>() {

    private val options = JsonReader.Options.of("type", "serviceId")

    private val nullableStickyHeaderTypeAdapter = moshi.adapter<StickyHeaderType>(StickyHeaderType::class.java, emptySet(), "stickyType")

    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "serviceId")

    /**
     * Volatile, so a constructor cached by one thread is visible to others; a race at worst
     * repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StickyApiModel>? = null

    override fun toString(): String {

        return buildString(36) {
            append("GeneratedJsonAdapter(").append("StickyApiModel").append(')')
        }

    }

    override fun fromJson(reader: JsonReader): StickyApiModel {

        var stickyType: StickyHeaderType? = null

        var serviceId: String? = null

        // Bit 0 tracks type and bit 1 tracks serviceId. A bit left set means the key was absent
        // and its default should be used.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                -1 -> {

                    reader.skipName()

                    reader.skipValue()

                }

                0 -> {

                    stickyType = nullableStickyHeaderTypeAdapter.fromJson(reader)

                    mask0 = mask0 and 1.inv()

                }

                1 -> {

                    serviceId = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 2.inv()

                }

            }

        }

        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared, which means both keys were present, so the plain
        // constructor is enough.
        if (mask0 == -4) {

            return StickyApiModel(
                    stickyType = stickyType,
                    serviceId = serviceId
            )

        } else {

            val localConstructor = constructorRef

            // The mask goes in as the extra int argument. For example, if only type is present the
            // mask is -2, which tells the synthetic constructor to default serviceId.
            return (localConstructor ?: StickyApiModel::class.java.getDeclaredConstructor(
                    StickyHeaderType::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)

                    .also { constructorRef = it })

                    .newInstance(stickyType, serviceId, mask0, null)

        }

    }

    override fun toJson(writer: JsonWriter, value_: StickyApiModel?) {

        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("type")

        nullableStickyHeaderTypeAdapter.toJson(writer, value_.stickyType)

        writer.name("serviceId")

        nullableStringAdapter.toJson(writer, value_.serviceId)

        writer.endObject()

    }

}
