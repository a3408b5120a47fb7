/*
 * Converts ActionCall to and from a JSON object with Moshi. The redirect key is required, and type
 * may be left out so that it takes its Kotlin default. fromJson records in a bit mask which
 * defaulted parameters were read, then picks a constructor. It uses the plain constructor when
 * every such field was present, and otherwise a defaults constructor found by reflection and
 * cached. toJson always writes type, then redirect.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Type

import java.lang.reflect.Constructor

class ActionCallJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionCall>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "redirect")

    private val typeAdapter: JsonAdapter<Type> = moshi.adapter<Type>(Type::class.java,
            emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "redirect")

    @Volatile
    private var constructorRef: Constructor<ActionCall>? = null

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("ActionCall").append(')')
    }

    override fun fromJson(reader: JsonReader): ActionCall {
        var type: Type? = null
        var redirect: String? = null
        reader.beginObject()
        // All bits set means every defaulted parameter is still unread; bit 0 stands for type.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                    // Clearing bit 0 marks type as supplied, so -1 becomes -2 (0xfffffffe).
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    redirect = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("redirect", "redirect", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means type was read, so the plain constructor can run; with no type key,
        // mask0 stays -1 and the other branch runs.
        if (mask0 == 0xfffffffe.toInt()) {
            return ActionCall(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                redirect = redirect ?: throw Util.missingProperty("redirect", "redirect", reader)
            )
        } else {
            val localConstructor = this.constructorRef ?:
                    ActionCall::class.java.getDeclaredConstructor(
                Type::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // type is passed as null with bit 0 still set, so the constructor uses the default
            // Type.UNKNOWN; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                type,
                redirect ?: throw Util.missingProperty("redirect", "redirect", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActionCall?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("redirect")
        stringAdapter.toJson(writer, value_.redirect)
        writer.endObject()
    }
}
