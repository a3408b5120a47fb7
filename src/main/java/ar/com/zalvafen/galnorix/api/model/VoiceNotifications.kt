/*
 * Wraps the "voice_list" JSON array as the voiceList property of Voice entries.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoiceNotifications(
    @Json(name = "voice_list") val voiceList: List<Voice>
)
