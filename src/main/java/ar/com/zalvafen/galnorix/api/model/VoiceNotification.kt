/*
 * Defines an open Notification subtype that forwards its arguments by position, passes null for
 * three Notification parameters and defaults status to UNKNOWN.
 */
package ar.com.zalvafen.galnorix.api.model

import com.zendalix.mobile.commons.api.model.Type

open class VoiceNotification(
    id: String,
    type: Type,
    priority: Int,
    status: Status? = Status.UNKNOWN,
    title: String,
    message: String,
    actions: ActionButton? = null,
    icon: String? = null,
    flow: String? = null
) : Notification(
    id,
    type,
    priority,
    status,
    title,
    null,
    message,
    actions,
    icon,
    null,
    null,
    flow,
)
