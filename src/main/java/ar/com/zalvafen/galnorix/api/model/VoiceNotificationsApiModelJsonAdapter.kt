/*
 * Maps VoiceNotificationsApiModel to and from a JSON object whose single required field,
 * voice_list, is an array of Voice. This class does not convert the elements. A List<Voice>
 * adapter obtained from Moshi handles the array and each Voice in it. This class only locates the
 * key, checks that it is present and not null, and wraps the resulting list.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VoiceNotificationsApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<VoiceNotificationsApiModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("voice_list")

    /**
     * Asking for the parameterized List<Voice> type lets Moshi supply a collection adapter that
     * passes each element to the Voice adapter.
     */
    private val listOfVoiceAdapter: JsonAdapter<List<Voice>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Voice::class.java), emptySet(), "voiceList")

    override fun toString(): String = "GeneratedJsonAdapter(VoiceNotificationsApiModel)"

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): VoiceNotificationsApiModel {
        var voiceList: List<Voice>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array becomes an empty list and is accepted. Only a null value here, or
                // a missing key later, fails.
                0 -> voiceList = listOfVoiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voiceList", "voice_list", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any unmatched key is skipped whole, including nested objects or arrays under
                    // it.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return VoiceNotificationsApiModel(
            voiceList = voiceList ?: throw Util.missingProperty("voiceList", "voice_list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VoiceNotificationsApiModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("voice_list")
        listOfVoiceAdapter.toJson(writer, value_.voiceList)
        writer.endObject()
    }
}
