/*
 * Converts Avatar to and from JSON while keeping the default value of selected. fromJson uses a
 * bit mask to record whether selected appeared. If it did, fromJson calls the primary constructor
 * directly. If not, it calls the Kotlin default-arguments constructor, found by reflection and
 * then cached, so that Avatar's own default applies. toJson writes id, url and selected.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvatarJsonAdapter(moshi: Moshi) : JsonAdapter<Avatar>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "url", "selected")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "selected")

    @Volatile
    private var constructorRef: Constructor<Avatar>? = null
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Avatar").append(')')
    }

    override fun fromJson(reader: JsonReader): Avatar {
        var id: String? = null
        var url: String? = null
        // Starts at false only so the local is never null. When the key is missing, the
        // constructor path ignores this value and uses Avatar's default.
        var selected: Boolean? = false
        // All bits start set. Bit value 4 stands for the selected parameter and is cleared once
        // that key has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> {
                    selected = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("selected", "selected", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bit value 4 cleared is -5, meaning selected was supplied, so no default is
        // needed and the plain constructor can be used.
        if (mask0 == -5) {
            return Avatar(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    url = url ?: throw Util.missingProperty("url", "url", reader),
                    selected = selected!!            )
        } else {
            // The lookup signature is the three declared parameters plus the Int mask and the
            // marker type that Kotlin adds to its default-arguments constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                Avatar::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passing mask0 with bit 4 still set tells the constructor to ignore the passed
            // selected value and use the declared default. The trailing null fills the marker
            // slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                url ?: throw Util.missingProperty("url", "url", reader),
                selected,
                mask0,
                null
            )        }
    }

    override fun toJson(writer: JsonWriter, value_: Avatar?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }
}
