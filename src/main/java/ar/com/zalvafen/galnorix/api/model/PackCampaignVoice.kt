package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

/**
 * A pack campaign voice names the pack that its button offers by itemId.
 */
@JsonClass(generateAdapter = true)
class PackCampaignVoice(
    id: String,
    priority: Int,
    title: String,
    message: String,
    actions: ActionButton?,
    flow: String?,
    @Json(name = "item_id") val itemId: String,
) : ActionVoice(id, Type.PACK_CAMPAIGN, priority, title, message, actions, flow)
