package app.braretec

import analytics.events2.VoiceMessageImpression
import analytics2.AnalyticsTracker
import formatting.TextFormatter

class BrareTecBannerTracker(screenName: String) : AnalyticsTracker(screenName, "adhesion debito automatico") {

    fun trackAdhesionStatus(hasPaymentMethod: Boolean) {
        section = if (hasPaymentMethod) {
            "con metodo de pago adherido"
        } else {
            "sin metodo de pago adherido"
        }
    }

    fun trackPaymentBanner(title: String?, firstText: String?, secondText: String?) {
        val bannerTitle = title ?: ""
        // Null or missing text becomes an empty string, so with both texts null the message is a
        // single space.
        val firstMessage = firstText?.let { TextFormatter.toSpanned(it) }?.toString() ?: ""
        val secondMessage = secondText?.let { TextFormatter.toSpanned(it) }?.toString() ?: ""
        // Joins with one space, e.g. "Hola" and "mundo" give "Hola mundo".
        val bannerMessage = String.format("%1\$s %2\$s", firstMessage, secondMessage)
        trackBannerInteraction(bannerTitle, bannerMessage, "generic")
    }

    fun trackBannerPair(firstText: String?, secondText: String?) {
        val firstContent = firstText?.let { TextFormatter.toSpanned(it) }?.toString() ?: ""
        val secondContent = secondText?.let { TextFormatter.toSpanned(it) }?.toString() ?: ""
        // Same join as trackPaymentBanner but records an impression without a title.
        val bannerContent = String.format("%1\$s %2\$s", firstContent, secondContent)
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
