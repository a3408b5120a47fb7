package ar.com.zalvafen.galnorix.api.model

/**
 * Only flow may be null; type, title and message are required.
 */
open class Voice(
    val type: VoiceType,
    val title: String,
    val message: String,
    val flow: String?
)
