/*
 * Wraps the required voice_list array, which may be empty but not absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoiceNotificationsApiModel(
    @Json(name = "voice_list")
    val voiceList: List<Voice>
)
