/*
 * Pairs a banner message with an icon string that may be null.
 */
package ar.com.zalvafen.galnorix.view.model

data class BannerBenefit(
    val message: String,
    val icon: String?
)
