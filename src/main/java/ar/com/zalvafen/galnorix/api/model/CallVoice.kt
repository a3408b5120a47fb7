/*
 * Declares a call voice whose type is always Type.CALL and whose number to call comes from the
 * JSON key click_to_call; Moshi generates its adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
class CallVoice(
    id: String,
    priority: Int,
    title: String,
    message: String,
    actions: ActionButton?,
    flow: String?,
    @Json(name="click_to_call")
    val numberToCall: String
) : ActionVoice(
    id,
    Type.CALL,
    priority,
    title,
    message,
    actions,
    flow
)
