/*
 * Declares a deep-link voice: an ActionVoice whose type is always DEEP_LINK, which keeps its own
 * info and passes null as the parent's final argument.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
class DeepLinkVoice(
    id: String,
    priority: Int,
    title: String,
    message: String,
    actions: ActionButton?,
    flow: String?,
    val info: Info?
) : ActionVoice(
    id = id,
    type = Type.DEEP_LINK,
    priority = priority,
    title = title,
    message = message,
    actions = actions,
    flow = flow,
    null
)
