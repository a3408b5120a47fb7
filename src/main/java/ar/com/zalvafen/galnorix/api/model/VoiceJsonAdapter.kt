/*
 * Converts Voice to and from a JSON object with Moshi, delegating each field to an adapter
 * resolved once at construction. fromJson matches each key against a fixed name table and stores
 * its value in a local. Unknown keys are skipped. After the object closes, it builds Voice and
 * fails if type, title or message never arrived. toJson writes all ten keys back in the same table
 * order, so a value read here can be written out under the same names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class VoiceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Voice>() {
    /**
     * selectName returns the position in this list, and the when branches in fromJson depend on
     * it, so reordering or inserting names silently shifts fields; index 7, "click_to_call", fills
     * numberToCall.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "title",
            "message",
            "primary_action",
            "secondary_action",
            "url_redirect",
            "item_id",
            "click_to_call",
            "info",
            "flow",
        )
    private val voiceTypeAdapter: JsonAdapter<VoiceType> =
        moshi.adapter(
            VoiceType::class.java,
            emptySet(),
            "type",
        )
    /**
     * One non-null adapter serves both title and message; the "title" label only affects error
     * text from Moshi.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )
    /**
     * Shared by all six optional string fields, so each of them accepts an explicit JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "primaryAction",
        )
    private val nullableInfoAdapter: JsonAdapter<Info?> =
        moshi.adapter(
            Info::class.java,
            emptySet(),
            "info",
        )

    /**
     * Capacity 27 is exactly the length of the result: 21 for "GeneratedJsonAdapter(", 5 for
     * "Voice" and 1 for ")".
     */
    override fun toString(): String =
        buildString(27) {
            append("GeneratedJsonAdapter(").append("Voice").append(')')
        }

    override fun fromJson(reader: JsonReader): Voice {
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent or, for optional fields, was JSON null.
        var type: VoiceType? = null
        var title: String? = null
        var message: String? = null
        var primaryAction: String? = null
        var secondaryAction: String? = null
        var urlRedirect: String? = null
        var itemId: String? = null
        var numberToCall: String? = null
        var info: Info? = null
        var flow: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options; a key that appears twice simply overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                // An explicit null for a required field fails here with unexpectedNull, before the
                // object is finished, whereas an absent key fails later with missingProperty.
                0 -> {
                    type =
                        voiceTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "type", "type",
                            reader,
                        )
                }
                1 -> {
                    title =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                }
                2 -> {
                    message =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "message",
                            "message",
                            reader,
                        )
                }
                3 -> {
                    primaryAction = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    secondaryAction = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    urlRedirect = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    itemId = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    numberToCall = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    info = nullableInfoAdapter.fromJson(reader)
                }
                9 -> {
                    flow = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Both calls are needed: skipName consumes the key and skipValue consumes the
                    // whole value, nested objects or arrays included, keeping the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"type": …, "title": "Hi"} with no "message" reaches this point with
        // message null and throws missingProperty for message.
        return Voice(
            type = type
                ?: throw missingProperty("type", "type", reader),
            title = title
                ?: throw missingProperty("title", "title", reader),
            message = message
                ?: throw missingProperty("message", "message", reader),
            primaryAction = primaryAction,
            secondaryAction = secondaryAction,
            urlRedirect = urlRedirect,
            itemId = itemId,
            numberToCall = numberToCall,
            info = info,
            flow = flow
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Voice?,
    ) {
        // Null is rejected instead of written; callers that need a null Voice must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        voiceTypeAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("primary_action")
        nullableStringAdapter.toJson(writer, value.primaryAction)
        writer.name("secondary_action")
        nullableStringAdapter.toJson(writer, value.secondaryAction)
        writer.name("url_redirect")
        nullableStringAdapter.toJson(writer, value.urlRedirect)
        writer.name("item_id")
        nullableStringAdapter.toJson(writer, value.itemId)
        // Writes the numberToCall property under the JSON key "click_to_call", mirroring index 7
        // in options.
        writer.name("click_to_call")
        nullableStringAdapter.toJson(writer, value.numberToCall)
        writer.name("info")
        nullableInfoAdapter.toJson(writer, value.info)
        writer.name("flow")
        nullableStringAdapter.toJson(writer, value.flow)
        writer.endObject()
    }
}
