package app.consent

import android.content.Context
import app.res.StringResourceIds

/**
 * Describe el consentimiento según las opciones aceptadas.
 */
fun describeConsent(
    privacyPolicy: Boolean, offers: Boolean
): String = when {
    // The else branch also covers both flags false, so declining everything still yields the
    // combined "pdp y ofertas" label.
    privacyPolicy && !offers -> "politicas de privacidad" // pdp
    !privacyPolicy && offers -> "ofertas y novedades" // off
    else -> "pdp y ofertas" // both
}


fun getConsentText(context: Context, privacyPolicy: Boolean, offers: Boolean): String =
    when {
        // Only exactly one accepted flag picks a single text; both false falls to the combined
        // privacy-and-offers text.
        !privacyPolicy && offers -> // consent off
            context.getString(StringResourceIds.offersConsentText)
        privacyPolicy && !offers -> // consent pdp
            context.getString(StringResourceIds.privacyPolicyConsentText)
        else -> // consent both
            context.getString(StringResourceIds.privacyPolicyAndOffersConsentText)
    }
