/*
 * Maps InfoToolTip to and from JSON with the keys "text", "clickable_text" and "action". fromJson
 * tracks in a bit mask which keys were actually present. When all three appear it calls the
 * primary constructor directly. Otherwise it calls, through reflection, the Kotlin defaults
 * constructor with the mask, so that absent fields take their declared defaults. That constructor
 * is looked up once and cached. toJson always writes all three keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InfoToolTipJsonAdapter(moshi: Moshi) : JsonAdapter<InfoToolTip>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text", "clickable_text", "action")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clickableText")

    private val nullableActionCallAdapter: JsonAdapter<ActionCall> = moshi.adapter(ActionCall::class.java, emptySet(), "action")

    /**
     * The reflected constructor is cached after first use. Volatile makes the cached reference
     * visible across threads, and a concurrent first use at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<InfoToolTip>? = null

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("InfoToolTip").append(')')
        }

    override fun fromJson(reader: JsonReader): InfoToolTip {
        var text: String? = null
        var clickableText: String? = null
        var action: ActionCall? = null

        // The mask starts as -1, all bits set, meaning use the default for every parameter. Each
        // key found clears its own bit: bit 0 for text, bit 1 for clickableText, bit 2 for action.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for text fails here instead of falling back to the empty-string
                    // default.
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                     }
                1 -> {
                    clickableText = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                     }
                2 -> {
                    action = nullableActionCallAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                     }
                -1 -> {
                // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                   }
            }
        }
        reader.endObject()
        // With all three keys present the mask becomes -1 with bits 0, 1 and 2 cleared, which is
        // 0xfffffff8, so no default is needed.
        return if (mask0 == 0xfffffff8.toInt()) {
            InfoToolTip(
                    text = text as String,
                    clickableText = clickableText,
                    action = action
            )
        } else {
            // If, for example, only "text" is present, the mask is 0xfffffffe. Bits 1 and 2 stay
            // set, so the constructor uses null defaults for clickableText and action and ignores
            // the null arguments passed for them.
            val localConstructor: Constructor<InfoToolTip> = this.constructorRef ?:
                    InfoToolTip::class.java.getDeclaredConstructor(String::class.java, String::class.java, ActionCall::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                    text,
                    clickableText,
                    action,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InfoToolTip?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("clickable_text")
        nullableStringAdapter.toJson(writer, value_.clickableText)
        writer.name("action")
        nullableActionCallAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
