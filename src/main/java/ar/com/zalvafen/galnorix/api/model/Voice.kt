package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

/**
 * type, title and message are required; the rest may be null.
 */
@JsonClass(generateAdapter = true)
open class Voice(
    val type: VoiceType,
    val title: String,
    val message: String,
    val flow: String?,
    val primaryAction: String? = null,
    val secondaryAction: String? = null,
    val urlRedirect: String? = null,
    val itemId: String? = null,
    val numberToCall: String? = null,
    val info: Info? = null
)
