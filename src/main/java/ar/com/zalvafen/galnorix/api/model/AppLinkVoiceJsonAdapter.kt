/*
 * Reads and writes AppLinkVoice as a JSON object with the keys id, priority, title, message,
 * actions and flow. fromJson collects the values by option index into local variables and builds
 * the voice after the object ends. The id, priority, title and message values are required and
 * non-null, while actions and flow may be null or absent. No type key is read or written, because
 * the constructor supplies Type.APP_LINK itself, and a type key in the input falls into the skip
 * branch.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppLinkVoiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppLinkVoice>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "priority", "title",
        "message", "actions", "flow")

    /**
     * One String adapter is reused for id, title and message; the nullable one below is kept
     * separate for flow.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "priority")

    private val nullableActionButtonAdapter: JsonAdapter<ActionButton?> =
        moshi.adapter(ActionButton::class.java, emptySet(), "actions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "flow")

    /**
     * The capacity 34 matches the text exactly: 21 prefix characters, 12 for AppLinkVoice and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("AppLinkVoice").append(')')
        }

    override fun fromJson(reader: JsonReader): AppLinkVoice {
        reader.beginObject()
        var id: String? = null
        var priority: Int? = null
        var title: String? = null
        var message: String? = null
        var actions: ActionButton? = null
        var flow: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    // A JSON null for priority throws, like one for the string fields, instead of
                    // leaving the variable unset.
                    priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
                            "priority", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                3 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                }
                4 -> {
                    // For actions and flow, an explicit null and a missing key both end as null,
                    // so the two cases cannot be told apart afterwards.
                    actions = nullableActionButtonAdapter.fromJson(reader)
                }
                5 -> {
                    flow = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return AppLinkVoice(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            actions = actions,
            flow = flow
        )
    }

    /**
     * The properties read here come from ActionVoice, because AppLinkVoice declares no properties
     * of its own.
     */
    override fun toJson(writer: JsonWriter, value_: AppLinkVoice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("actions")
        nullableActionButtonAdapter.toJson(writer, value_.actions)
        writer.name("flow")
        nullableStringAdapter.toJson(writer, value_.flow)
        writer.endObject()
    }
}
