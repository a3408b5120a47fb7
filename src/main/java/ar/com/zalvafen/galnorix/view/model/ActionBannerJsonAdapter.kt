/*
 * Reads and writes ActionBanner as a JSON object with the keys type, label and redirect, and hands
 * each value to an adapter obtained from the given Moshi. fromJson records in a bitmask which keys
 * appeared. When all three keys appear, it calls the normal constructor. Otherwise it calls the
 * default-argument constructor, which it finds by reflection and caches, so missing keys take the
 * data class defaults. toJson always writes all three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Type
import java.lang.reflect.Constructor

class ActionBannerJsonAdapter(moshi: Moshi) : JsonAdapter<ActionBanner>() {
    /**
     * The key order sets the indices that selectName returns: 0 for type, 1 for label and 2 for
     * redirect; any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "label", "redirect")

    private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(), "type")

    /**
     * This one String adapter serves both label and redirect.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    /**
     * The reflective constructor lookup is cached here; concurrent first calls may each look it
     * up, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<ActionBanner>? = null

    override fun fromJson(reader: JsonReader): ActionBanner {
        var type: Type? = null
        var label: String? = null
        var redirect: String? = null
        // A set bit marks a property missing from the JSON, so its default value is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = typeAdapter.fromJson(reader)
                    // A present key with an explicit null is an error and is not replaced by the
                    // default.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    redirect = stringAdapter.fromJson(reader)
                    if (redirect == null) {
                        throw Util.unexpectedNull("redirect", "redirect", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 gives -8, which means all three keys were read. For
        // example, if only label is present, the mask is -1 and ~2 = -3, so the else branch runs
        // and type and redirect get their defaults.
        if (mask0 == -8) {
            return ActionBanner(
                type as Type,
                label as String,
                redirect as String,
            )
        } else {
            val localConstructor: Constructor<ActionBanner> = this.constructorRef ?:
            ActionBanner::class.java.getDeclaredConstructor(Type::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Values that were not read are passed as null, and the mask tells the constructor to
            // substitute the defaults for them.
            return localConstructor.newInstance(
                type,
                label,
                redirect,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActionBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("redirect")
        stringAdapter.toJson(writer, value_.redirect)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ActionBanner").append(')')
    }
}
