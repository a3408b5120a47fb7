package ar.com.zalvafen.galnorix.api.model

/**
 * Transforms [OfferBanner] into [Notification].
 *
 * @return a transformed notification
 */
fun OfferBanner.toNotification() = Notification(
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
    flow
)
