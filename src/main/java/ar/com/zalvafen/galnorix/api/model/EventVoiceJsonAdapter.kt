/*
 * Reads and writes EventVoice as a JSON object with six keys. fromJson collects each recognised
 * key into a nullable local. It rejects an explicit null for id, priority, title or message. After
 * the object closes, it throws for any of those four that never appeared. actions and flow may be
 * absent or null. toJson writes all six keys in a fixed order, whatever order the input used.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EventVoiceJsonAdapter(moshi: Moshi) : JsonAdapter<EventVoice>() {

    /**
     * selectName returns a key's position in this list (id 0 through flow 5), so reordering it
     * means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "priority", "title",
        "message", "actions", "flow")

    /**
     * One adapter serves id, title and message; the last argument is only the property name Moshi
     * reports if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "priority")

    /**
     * The nullable adapters accept JSON null, which leaves the field null instead of throwing.
     */
    private val nullableActionButtonAdapter: JsonAdapter<ActionButton?> =
        moshi.adapter(ActionButton::class.java, emptySet(), "actions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "flow")

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(")
            append("EventVoice")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): EventVoice {
        return reader.run {
            var id: String? = null
            var priority: Int? = null
            var title: String? = null
            var message: String? = null
            var actions: ActionButton? = null
            var flow: String? = null
            beginObject()
            while (hasNext()) {
                // Keys outside options, such as a "type" key, land here and are skipped, so the
                // input cannot change the type EventVoice passes on.
                when (selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        id = stringAdapter.fromJson(this)
                        // This check catches an explicit null; a key that is absent altogether is
                        // caught later by missingProperty.
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", this)
                        }
                    }
                    1 -> {
                        priority = intAdapter.fromJson(this)
                        if (priority == null) {
                            throw Util.unexpectedNull("priority", "priority", this)
                        }
                    }
                    2 -> {
                        title = stringAdapter.fromJson(this)
                        if (title == null) {
                            throw Util.unexpectedNull("title", "title", this)
                        }
                    }
                    3 -> {
                        message = stringAdapter.fromJson(this)
                        if (message == null) {
                            throw Util.unexpectedNull("message", "message", this)
                        }
                    }
                    // For these two, an absent key and a JSON null both end as null.
                    4 -> actions = nullableActionButtonAdapter.fromJson(this)
                    5 -> flow = nullableStringAdapter.fromJson(this)
                }
            }
            endObject()
            // Required fields are checked only after endObject, in argument order, so
            // {"title":"t"} reports id as missing before priority.
            EventVoice(
                id = id ?: throw Util.missingProperty("id", "id", this),
                priority = priority ?: throw Util.missingProperty("priority", "priority", this),
                title = title ?: throw Util.missingProperty("title", "title", this),
                message = message ?: throw Util.missingProperty("message", "message", this),
                actions = actions,
                flow = flow)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EventVoice?) {
        // A null value is refused; only a nullSafe wrapper lets nulls through.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("id")
            stringAdapter.toJson(writer, value_.id)
            name("priority")
            intAdapter.toJson(writer, value_.priority)
            name("title")
            stringAdapter.toJson(writer, value_.title)
            name("message")
            stringAdapter.toJson(writer, value_.message)
            name("actions")
            nullableActionButtonAdapter.toJson(writer, value_.actions)
            name("flow")
            nullableStringAdapter.toJson(writer, value_.flow)
            endObject()
        }
    }
}
