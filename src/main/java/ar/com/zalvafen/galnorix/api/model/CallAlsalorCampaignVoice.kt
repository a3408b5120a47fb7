package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

/**
 * The voice type is fixed to CALL_ALSALOR_CAMPAIGN, so JSON never sets it.
 */
@JsonClass(generateAdapter = true)
class CallAlsalorCampaignVoice(
    id: String,
    priority: Int,
    title: String,
    message: String,
    actions: ActionButton?,
    flow: String?,
    val info: AlsalorInfo?
) : ActionVoice(
    id,
    Type.CALL_ALSALOR_CAMPAIGN,
    priority,
    title,
    message,
    actions,
    flow
)
