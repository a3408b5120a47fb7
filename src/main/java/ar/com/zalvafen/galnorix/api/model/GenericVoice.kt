/*
 * Voice notification built from JSON fields, passing a fixed GENERIC type and UNKNOWN status, plus
 * nulls, to VoiceNotification.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
class GenericVoice(
    id: String,
    priority: Int,
    title: String,
    message: String,
    flow: String?
) : VoiceNotification(
    id,
    Type.GENERIC,
    priority,
    Status.UNKNOWN,
    title,
    message,
    null,
    null,
    flow
)
