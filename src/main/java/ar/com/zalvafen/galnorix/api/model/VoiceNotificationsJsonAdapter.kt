/*
 * Reads and writes a VoiceNotifications object whose only key is "voice_list". fromJson skips
 * every other key and requires the list to be present and non-null. Each element is converted by
 * whatever adapter the Moshi instance returns for Voice. toJson writes that single key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * ```
 * data class VoiceNotifications(
 *
 * @Json(name="voice_list") val voiceList : List<Voice>
 *
 * )
 * ```
 */
class VoiceNotificationsJsonAdapter(moshi: Moshi) : JsonAdapter<VoiceNotifications>() {

    private val options = JsonReader.Options.of("voice_list")

    /**
     * The MutableList<Voice> parameterized type asks Moshi for a collection adapter whose elements
     * go through its Voice adapter.
     */
    private val listOfVoiceAdapter = moshi.adapter<List<Voice>>(
        Types.newParameterizedType(
            MutableList::class.java, Voice::class.java
        ),
        emptySet(),
        "voiceList"
    )

    override fun fromJson(reader: JsonReader): VoiceNotifications {
        var voiceList: List<Voice>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null array throws here, while an empty array is accepted as an empty
                // list.
                0 -> voiceList = listOfVoiceAdapter.fromJson(reader)
                    ?: throw unexpectedNull("voiceList", "voice_list", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "voice_list" never appeared, voiceList is still null and missingProperty is thrown.
        return VoiceNotifications(
            voiceList = voiceList ?: throw missingProperty("voiceList", "voice_list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VoiceNotifications?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("voice_list")
        listOfVoiceAdapter.toJson(writer, value.voiceList)
        writer.endObject()
    }

    /**
     * Capacity 40 matches "GeneratedJsonAdapter(" (21) plus "VoiceNotifications" (18) plus ")"
     * (1).
     */
    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("VoiceNotifications")
            append(')')
        }
    }
}
