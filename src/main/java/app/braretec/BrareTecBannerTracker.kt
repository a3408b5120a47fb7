/*
 * Reports analytics for the "adhesion debito automatico" flow. trackAdhesionStatus sets the
 * section according to whether a payment method is attached, and trackWarning sends a
 * "warning_box" impression event. The two banner methods handle their texts the same way: each
 * HTML string goes through AccountIdTransformer.htmlToPlainText, and the results are joined with a
 * single space before the banner event is sent.
 */
package app.braretec

import analytics.events2.VoiceMessageImpression
import analytics2.AnalyticsTracker
import analytics5.AccountIdTransformer

class BrareTecBannerTracker(screenName: String) : AnalyticsTracker(screenName, "adhesion debito automatico") {

    fun trackAdhesionStatus(hasPaymentMethod: Boolean) {
        setSection(if (hasPaymentMethod) {
            "con metodo de pago adherido"
        } else {
            "sin metodo de pago adherido"
        })
    }

    fun trackPaymentBanner(title: String?, firstText: String?, secondText: String?) {
        val bannerTitle = title ?: ""
        // A null text becomes an empty string, but the format still inserts the space. For
        // example, firstText null and secondText "Pago" produce the message " Pago", with a
        // leading space.
        val firstMessage = firstText?.let { AccountIdTransformer.htmlToPlainText(it) }?.toString() ?: ""
        val secondMessage = secondText?.let { AccountIdTransformer.htmlToPlainText(it) }?.toString() ?: ""
        val bannerMessage = String.format("%1\$s %2\$s", firstMessage, secondMessage)
        trackBannerInteraction(bannerTitle, bannerMessage, "generic")
    }

    fun trackBannerPair(firstText: String?, secondText: String?) {
        val firstContent = firstText?.let { AccountIdTransformer.htmlToPlainText(it) }?.toString() ?: ""
        val secondContent = secondText?.let { AccountIdTransformer.htmlToPlainText(it) }?.toString() ?: ""
        val bannerContent = String.format("%1\$s %2\$s", firstContent, secondContent)
        // This sends an impression with only the joined content, unlike trackPaymentBanner, which
        // also sends a title and records an interaction.
        trackBannerImpression(bannerContent, "generic")
    }

    fun trackWarning(message: String) {
        sendEvent(
            VoiceMessageImpression(
                screenName,
                message,
                null,
                flow,
                null,
                "warning_box",
            ),
        )
    }
}
