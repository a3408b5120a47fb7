/*
 * Lists the kinds of over-the-top services the adapter can show.
 */
package ar.com.zalvafen.galnorix.view.customViews.adapter

enum class OttType {
    SMS,
    WHATSAPP,
    MUSIC,
    FLOW,
    SOCIAL_NETWORKS,
    VIDEO,
    MAPS,
    TETHERING
}
