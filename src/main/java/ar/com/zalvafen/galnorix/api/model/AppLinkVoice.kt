/*
 * Defines an action voice whose type is always fixed to Type.APP_LINK; every other value is passed
 * straight to ActionVoice.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
class AppLinkVoice(
    id: String,
    priority: Int,
    title: String,
    message: String,
    actions: ActionButton?,
    flow: String?
) : ActionVoice(id, Type.APP_LINK, priority, title, message, actions, flow)
