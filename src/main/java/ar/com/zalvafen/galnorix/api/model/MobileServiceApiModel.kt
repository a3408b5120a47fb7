/*
 * Describes a mobile account service as carried in JSON. The first four values are handed to
 * AccountServiceApiModel with the type fixed to ServiceType.MOBILE. The rest are mobile-only
 * fields, of which subMarket, segment and plan may be null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MobileServiceApiModel(
    @Json(name = "service_id")
    serviceId: String,

    @Json(name = "alias")
    alias: String,

    @Json(name = "avatar_id")
    avatarId: String,

    @Json(name = "avatar")
    avatar: String,

    @Json(name = "market")
    val market: String,

    @Json(name = "submarket")
    val subMarket: String?,

    @Json(name = "segment")
    val segment: String?,

    @Json(name = "plan")
    val plan: BasicPlan?,

    @Json(name = "plan_data_sharing")
    val planDataSharing: PlanDataSharing,

    @Json(name = "subscriber_key")
    val subscriberKey: String
) : AccountServiceApiModel(ServiceType.MOBILE, serviceId, alias, avatarId, avatar) {

    /**
     * Copies every field of a MobileService into the primary constructor, in the same order.
     */
    constructor(mobileService: MobileService) : this(
        mobileService.serviceId,
        mobileService.alias,
        mobileService.avatarId,
        mobileService.avatar,
        mobileService.market,
        mobileService.subMarket,
        mobileService.segment,
        mobileService.plan,
        mobileService.planDataSharing,
        mobileService.subscriberKey
    )
}
