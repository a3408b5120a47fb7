/*
 * Sealed base for voice notifications with actions: subclasses pass their fields straight to
 * VoiceNotification, always with Status.UNKNOWN, and icon defaults to null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.zendalix.mobile.commons.api.model.Type

sealed class ActionVoice (id: String,
                          type: Type,
                          priority: Int,
                          title: String,
                          message: String,
                          actions: ActionButton?,
                          flow: String?,
                          icon: String? = null
): VoiceNotification(id, type, priority, Status.UNKNOWN, title, message, actions, icon, flow =flow)
