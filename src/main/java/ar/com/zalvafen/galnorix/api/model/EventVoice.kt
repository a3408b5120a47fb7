/*
 * Marks a JSON-mapped event entry that hands its fields to ActionVoice, always passing Type.EVENT
 * as the type.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
class EventVoice(
    id: String,
    priority: Int,
    title: String,
    message: String,
    actions: ActionButton?,
    flow: String?
) : ActionVoice(
    id = id,
    type = Type.EVENT,
    priority = priority,
    title = title,
    message = message,
    actions = actions,
    flow = flow
)
