package ar.com.zalvafen.galnorix.api.model

/**
 * A mobile line as the app keeps it; MobileServiceApiModel is built back from it field by field.
 */
data class MobileService(
    val serviceId: String,
    val alias: String,
    val avatarId: String,
    val avatar: String,
    val market: String,
    val subMarket: String?,
    val segment: String?,
    val plan: BasicPlan?,
    val planDataSharing: PlanDataSharing,
    val subscriberKey: String
)
