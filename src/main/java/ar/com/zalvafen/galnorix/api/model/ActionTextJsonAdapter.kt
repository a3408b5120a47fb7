/*
 * Reads and writes ActionText as a JSON object with keys text and actions, handing each value to a
 * nullable adapter obtained from Moshi. fromJson records in a bit mask which keys appeared; when
 * any is missing it builds the object through the data class's defaults constructor, looked up by
 * reflection once and then cached.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActionTextJsonAdapter(moshi: Moshi) : JsonAdapter<ActionText>() {

    /**
     * Order matters: selectName returns 0 for text and 1 for actions, matching the branches of the
     * when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "actions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val nullableListOfActionLinkAdapter: JsonAdapter<List<ActionLink>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ActionLink::class.java),
            emptySet(), "actions")

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("ActionText").append(')') }

    override fun fromJson(reader: JsonReader): ActionText {
        var text: String? = null
        var actions: List<ActionLink>? = null
        // Starts with all bits set; bit 0 is cleared when text is read and bit 1 when actions is
        // read, even if the JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    actions = nullableListOfActionLinkAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives 0xfffffffc; with only text present the mask is 0xfffffffe, and
        // the still-set bit 1 tells the defaults constructor to use the default for actions.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters present - invoke the constructor directly
            return ActionText(
                text = text,
                actions = actions
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ActionText> = this.constructorRef ?:
                ActionText::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                text,
                actions,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActionText?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("actions")
        nullableListOfActionLinkAdapter.toJson(writer, value_.actions)
        writer.endObject()
    }

    /**
     * Set by the first call that needs defaults; volatile so other threads see it, and a race
     * between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ActionText>? = null}
