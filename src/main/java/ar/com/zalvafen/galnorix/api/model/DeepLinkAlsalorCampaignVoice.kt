package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

/**
 * The type is fixed to DEEP_LINK_ALSALOR_CAMPAIGN and not a constructor parameter, so it is
 * never read from JSON by this constructor.
 */
@JsonClass(generateAdapter = true)
class DeepLinkAlsalorCampaignVoice(
    id: String,
    priority: Int,
    title: String,
    message: String,
    actions: ActionButton?,
    flow: String?,
    val info: AlsalorInfo?,
) : ActionVoice(id, Type.DEEP_LINK_ALSALOR_CAMPAIGN, priority, title, message, actions, flow)
