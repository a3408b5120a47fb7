/*
 * Groups a list of VoiceNotification entries under one service id.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.VoiceNotification

data class VoiceNotifications(
    val serviceId: String,
    val voiceList: List<VoiceNotification>
)
