/*
 * Maps each sticky header type to what the app shows and does for it: the click event fired when
 * the banner is tapped, the banner's texts and alert style, a full suspended-line screen, and two
 * plain strings, a flow and a section. Every function is a stateless lookup on the enum, so they
 * can be called in any order and each call builds a new object. The three functions without an
 * else branch are exhaustive when expressions, so adding a StickyHeaderType constant fails
 * compilation until each gets a case. createSuspendedScreen and getStickySection use else, so a
 * new type falls back there without any error. mapTextToAction separately turns a link text into
 * an element click event.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import app.bottomsheet.ClickEvent
import app.bottomsheet.ElementClickEvent
import app.res.DrawableIds
import app.res.StringResourceIds

/**
 * Creates an onclick action for a sticky notification based on stickyType
 * @param stickyType the type of sticky header
 * @return a [ClickEvent] OnClickEvent with an action based on stickyType
 */
fun createOnClickAction(stickyType: StickyHeaderType): ClickEvent {
    // Every type maps to one of seven events, and related types can split: HOME_REDUCED_SERVICE
    // goes to HomeBillingDetailClick while MOBILE_REDUCED_LINE goes to BillingDetailClick.
    val event = when (stickyType) {
        // Pending installation fires the same home billing event as the suspended and reduced home
        // group below, but it sits in its own branch.
        StickyHeaderType.HOME_PENDING_INSTALLATION_SERVICES -> ClickEvent.HomeBillingDetailClick
        StickyHeaderType.HOME_SUSPENDED_SERVICE,
        StickyHeaderType.HOME_SUSPENDED_SERVICES,
        StickyHeaderType.HOME_REDUCED_SERVICE,
        StickyHeaderType.FWA_REDUCED_SERVICE,
        StickyHeaderType.HOME_REDUCED_SERVICES -> ClickEvent.HomeBillingDetailClick
        // Single and plural outages both open the services status.
        StickyHeaderType.HOME_OUTAGE_SERVICE,
        StickyHeaderType.HOME_OUTAGE_SERVICES -> ClickEvent.StatusServicesClick
        // The Wi-Fi backup outage goes to BenefitClick instead of the status event used by the
        // other outages.
        StickyHeaderType.HOME_OUTAGE_WIFI_BACKUP -> ClickEvent.BenefitClick
        // A suspended or reduced mobile line with no specific reason opens the mobile billing
        // detail.
        StickyHeaderType.MOBILE_SUSPENDED_LINE,
        StickyHeaderType.MOBILE_REDUCED_LINE -> ClickEvent.BillingDetailClick
        // This is the only branch that passes stickyType into the event, so the receiver can tell
        // the reason apart. These five are the same types that createSuspendedScreen handles
        // explicitly.
        StickyHeaderType.MOBILE_SUSPENDED_IRREGULAR_MOVEMENTS,
        StickyHeaderType.MOBILE_SUSPENDED_SINISTER,
        StickyHeaderType.MOBILE_SUSPENDED_INACTIVITY,
        StickyHeaderType.MOBILE_SUSPENDED_VOLUNTARY,
        StickyHeaderType.MOBILE_REDUCED_INACTIVITY -> ClickEvent.SuspendedClick(stickyType)
        // Copper reduced types get their own billing event, separate from the home one.
        StickyHeaderType.COPPER_REDUCED_SERVICE,
        StickyHeaderType.COPPER_REDUCED_SERVICES -> ClickEvent.CopperBillingDetailClick
        // The DNS type has a dedicated event, and getStickyFlow returns null for it.
        StickyHeaderType.MOBILE_AFFECTED_BY_DNS -> ClickEvent.DnsAffectedLineClick
    }
    return event
}

/**
 * Creates a StickyNotification for a sticky notification based on stickyType
 * @param stickyType the type of sticky header
 * @return a [StickyNotification] with texts, type and alert style based on stickyType
 */
fun createStickyNotification(stickyType: StickyHeaderType): StickyNotification {
    // Arguments are positional: title, subtitle, stored type, alert style. Every suspended type
    // uses STICKY_ERROR, and every other type uses WARNING.
    val notification = when (stickyType) {
        StickyHeaderType.HOME_PENDING_INSTALLATION_SERVICES -> {
            StickyNotification(
                StringResourceIds.pendingInstallationAlertTitle,
                StringResourceIds.pendingInstallationAlertTitle,
                StickyHeaderType.HOME_REDUCED_SERVICE,
                StickyTypeAlert.WARNING
            )
        }
        // The SERVICE/SERVICES pairs (suspended, reduced, outage, copper reduced) differ only in
        // title, for example suspendedTitle versus suspendedPlural. Their subtitle and style are
        // shared.
        StickyHeaderType.HOME_SUSPENDED_SERVICE -> {
            StickyNotification(
                StringResourceIds.suspendedTitle,
                StringResourceIds.suspendedSubtitle,
                StickyHeaderType.HOME_SUSPENDED_SERVICE,
                StickyTypeAlert.STICKY_ERROR
            )
        }
        StickyHeaderType.HOME_SUSPENDED_SERVICES -> {
            StickyNotification(
                StringResourceIds.suspendedPlural,
                StringResourceIds.suspendedSubtitle,
                StickyHeaderType.HOME_SUSPENDED_SERVICES,
                StickyTypeAlert.STICKY_ERROR
            )
        }
        StickyHeaderType.HOME_REDUCED_SERVICE -> {
            StickyNotification(
                StringResourceIds.reducedTitle,
                StringResourceIds.suspendedSubtitle,
                StickyHeaderType.HOME_REDUCED_SERVICE,
                StickyTypeAlert.WARNING
            )
        }
        // FWA is shown with the same texts and style as the single home reduced service, and it
        // also stores HOME_REDUCED_SERVICE as its type, not FWA_REDUCED_SERVICE.
        StickyHeaderType.FWA_REDUCED_SERVICE -> {
            StickyNotification(
                StringResourceIds.reducedTitle,
                StringResourceIds.suspendedSubtitle,
                StickyHeaderType.HOME_REDUCED_SERVICE,
                StickyTypeAlert.WARNING
            )
        }
        StickyHeaderType.HOME_REDUCED_SERVICES -> {
            StickyNotification(
                StringResourceIds.reducedPlural,
                StringResourceIds.suspendedSubtitle,
                StickyHeaderType.HOME_REDUCED_SERVICES,
                StickyTypeAlert.WARNING
            )
        }
        StickyHeaderType.HOME_OUTAGE_SERVICE -> {
            StickyNotification(
                StringResourceIds.outageTitle,
                StringResourceIds.outageSubtitle,
                StickyHeaderType.HOME_OUTAGE_SERVICE,
                StickyTypeAlert.WARNING
            )
        }
        StickyHeaderType.HOME_OUTAGE_SERVICES -> {
            StickyNotification(
                StringResourceIds.outagePlural,
                StringResourceIds.outageSubtitle,
                StickyHeaderType.HOME_OUTAGE_SERVICES,
                StickyTypeAlert.WARNING
            )
        }
        // The Wi-Fi backup outage has its own title and subtitle rather than the outage ones.
        StickyHeaderType.HOME_OUTAGE_WIFI_BACKUP -> {
            StickyNotification(
                StringResourceIds.outageWifiBackupTitle,
                StringResourceIds.outageWifiBackupSubtitle,
                StickyHeaderType.HOME_OUTAGE_WIFI_BACKUP,
                StickyTypeAlert.WARNING
            )
        }
        // The mobile line types reuse suspendedSubtitle like the home billing cases, which matches
        // their billing click target.
        StickyHeaderType.MOBILE_SUSPENDED_LINE -> {
            StickyNotification(
                StringResourceIds.mobileSuspendedLineTitle,
                StringResourceIds.suspendedSubtitle,
                StickyHeaderType.MOBILE_SUSPENDED_LINE,
                StickyTypeAlert.STICKY_ERROR
            )
        }
        StickyHeaderType.MOBILE_REDUCED_LINE -> {
            StickyNotification(
                StringResourceIds.mobileReducedLineTitle,
                StringResourceIds.suspendedSubtitle,
                StickyHeaderType.MOBILE_REDUCED_LINE,
                StickyTypeAlert.WARNING
            )
        }
        // Irregular movements, inactivity, reduced inactivity and DNS share suspendedBaseSubtitle,
        // while sinister and voluntary get subtitles of their own.
        StickyHeaderType.MOBILE_SUSPENDED_IRREGULAR_MOVEMENTS -> {
            StickyNotification(
                StringResourceIds.irregularMovementsTitle,
                StringResourceIds.suspendedBaseSubtitle,
                StickyHeaderType.MOBILE_SUSPENDED_IRREGULAR_MOVEMENTS,
                StickyTypeAlert.STICKY_ERROR
            )
        }
        StickyHeaderType.MOBILE_SUSPENDED_SINISTER -> {
            StickyNotification(
                StringResourceIds.sinisterTitle,
                StringResourceIds.suspendedSinisterSubtitle,
                StickyHeaderType.MOBILE_SUSPENDED_SINISTER,
                StickyTypeAlert.STICKY_ERROR
            )
        }
        StickyHeaderType.MOBILE_SUSPENDED_INACTIVITY -> {
            StickyNotification(
                StringResourceIds.inactivityReasonTitle,
                StringResourceIds.suspendedBaseSubtitle,
                StickyHeaderType.MOBILE_SUSPENDED_INACTIVITY,
                StickyTypeAlert.STICKY_ERROR
            )
        }
        StickyHeaderType.MOBILE_SUSPENDED_VOLUNTARY -> {
            StickyNotification(
                StringResourceIds.voluntaryReasonTitle,
                StringResourceIds.suspendedVoluntarySubtitle,
                StickyHeaderType.MOBILE_SUSPENDED_VOLUNTARY,
                StickyTypeAlert.STICKY_ERROR
            )
        }
        StickyHeaderType.MOBILE_REDUCED_INACTIVITY -> {
            StickyNotification(
                StringResourceIds.mobileReducedInactivityTitle,
                StringResourceIds.suspendedBaseSubtitle,
                StickyHeaderType.MOBILE_REDUCED_INACTIVITY,
                StickyTypeAlert.WARNING
            )
        }
        // Copper reuses the home reduced texts but keeps its own type in the stored field.
        StickyHeaderType.COPPER_REDUCED_SERVICE -> {
            StickyNotification(
                StringResourceIds.reducedTitle,
                StringResourceIds.suspendedSubtitle,
                StickyHeaderType.COPPER_REDUCED_SERVICE,
                StickyTypeAlert.WARNING
            )
        }
        StickyHeaderType.COPPER_REDUCED_SERVICES -> {
            StickyNotification(
                StringResourceIds.reducedPlural,
                StringResourceIds.suspendedSubtitle,
                StickyHeaderType.COPPER_REDUCED_SERVICES,
                StickyTypeAlert.WARNING
            )
        }
        StickyHeaderType.MOBILE_AFFECTED_BY_DNS -> {
            StickyNotification(
                StringResourceIds.dnsAlertTitle,
                StringResourceIds.suspendedBaseSubtitle,
                StickyHeaderType.MOBILE_AFFECTED_BY_DNS,
                StickyTypeAlert.WARNING
            )
        }
    }
    // A new StickyNotification is built on every call, so callers never share an instance.
    return notification
}

/**
 * Creates a suspended screen model for a sticky notification based on stickyType
 * @param stickyType the type of sticky header
 * @return a [SuspendenError] SuspendenError with Error screen model based on stickyType
 */
fun createSuspendedScreen(stickyType: StickyHeaderType): SuspendenError {
    // Arguments are positional: drawable, title, subtitle and, in the sinister case only, a list
    // of extra texts. The other cases leave that fourth argument out.
    return when (stickyType) {
        StickyHeaderType.MOBILE_SUSPENDED_IRREGULAR_MOVEMENTS -> {
            SuspendenError(
                DrawableIds.imageSuspended,
                StringResourceIds.suspendedLineTitle,
                StringResourceIds.irregularMovementsSubtitle
            )
        }
        // A new mutable list is built per call, holding the recharge text first and then the extra
        // sinister text.
        StickyHeaderType.MOBILE_SUSPENDED_SINISTER -> {
            SuspendenError(
                DrawableIds.imageSuspended,
                StringResourceIds.suspendedSinisterTitle,
                StringResourceIds.sinisterSubtitle,
                mutableListOf(
                    StringResourceIds.suspendedSinisterRecharge,
                    StringResourceIds.suspendedSinisterText
                )
            )
        }
        StickyHeaderType.MOBILE_SUSPENDED_INACTIVITY -> {
            SuspendenError(
                DrawableIds.imageSuspended,
                StringResourceIds.suspendedInactivityTitle,
                StringResourceIds.inactivitySubtitle
            )
        }
        StickyHeaderType.MOBILE_SUSPENDED_VOLUNTARY -> {
            SuspendenError(
                DrawableIds.imageSuspended,
                StringResourceIds.suspendedVoluntaryTitle,
                StringResourceIds.voluntarySubtitle
            )
        }
        // Only reduced inactivity uses imageSuspended1; every other case uses imageSuspended.
        StickyHeaderType.MOBILE_REDUCED_INACTIVITY -> {
            SuspendenError(
                DrawableIds.imageSuspended1,
                StringResourceIds.mobileReducedLineInfoTitle,
                StringResourceIds.mobileReducedLineInactivityBody
            )
        }
        else -> {
            // Every type not listed above lands here, including all HOME_*, COPPER_*,
            // MOBILE_SUSPENDED_LINE, MOBILE_REDUCED_LINE and DNS types.
            SuspendenError(
                DrawableIds.imageSuspended,
                StringResourceIds.inactivityReasonTitle,
                StringResourceIds.inactivityReasonTitle
            )
        }
    }
}

/**
 * Returns the flow for a sticky notification based on stickyType
 * @param stickyType the type of sticky header
 * @return a [String] representing the flow based on stickyType, or null if there is none
 */
fun getStickyFlow(stickyType: StickyHeaderType): String? {
    // The groups here follow the click events only loosely. HOME_OUTAGE_WIFI_BACKUP shares the
    // outage flow even though its click differs, and pending installation has its own flow even
    // though its click matches the home billing group.
    return when (stickyType) {
        StickyHeaderType.HOME_PENDING_INSTALLATION_SERVICES -> "soporte tecnico"
        StickyHeaderType.HOME_SUSPENDED_SERVICE,
        StickyHeaderType.HOME_SUSPENDED_SERVICES,
        StickyHeaderType.HOME_REDUCED_SERVICE,
        StickyHeaderType.FWA_REDUCED_SERVICE,
        StickyHeaderType.HOME_REDUCED_SERVICES -> "facturacion"
        StickyHeaderType.HOME_OUTAGE_SERVICE,
        StickyHeaderType.HOME_OUTAGE_SERVICES,
        StickyHeaderType.HOME_OUTAGE_WIFI_BACKUP -> "estado de servicio"
        // Mobile line types share the same flow string as the home and copper billing groups.
        StickyHeaderType.MOBILE_SUSPENDED_LINE,
        StickyHeaderType.MOBILE_REDUCED_LINE -> "facturacion"
        // The five reason-specific line types share one flow, matching the types that get a
        // SuspendedClick.
        StickyHeaderType.MOBILE_SUSPENDED_IRREGULAR_MOVEMENTS,
        StickyHeaderType.MOBILE_SUSPENDED_SINISTER,
        StickyHeaderType.MOBILE_SUSPENDED_INACTIVITY,
        StickyHeaderType.MOBILE_SUSPENDED_VOLUNTARY,
        StickyHeaderType.MOBILE_REDUCED_INACTIVITY -> "estado de linea"
        StickyHeaderType.COPPER_REDUCED_SERVICE,
        StickyHeaderType.COPPER_REDUCED_SERVICES -> "facturacion"
        // DNS is the only type with no flow, so callers must handle a null result.
        StickyHeaderType.MOBILE_AFFECTED_BY_DNS -> null
    }
}

/**
 * Returns the section for a sticky notification based on stickyType
 * @param stickyType the type of sticky header
 * @return a [String] representing the section based on stickyType
 */
fun getStickySection(stickyType: StickyHeaderType): String {
    // Only three reasons have a section. Inactivity and reduced inactivity fall to else, even
    // though they have their own suspended screen.
    return when (stickyType) {
        StickyHeaderType.MOBILE_SUSPENDED_IRREGULAR_MOVEMENTS -> "suspendida por movimientos irregulares"
        StickyHeaderType.MOBILE_SUSPENDED_SINISTER -> "suspendida por siniestro"
        StickyHeaderType.MOBILE_SUSPENDED_VOLUNTARY -> "suspendida voluntariamente"
        else -> ""
    }
}

/**
 * Matches the text by exact, case-sensitive equality against each HrefActionType value, checked in
 * the order call, recharge, office. Each event carries its label as a string resource, and any
 * text that matches none of them yields null.
 */
fun mapTextToAction(text: String): ElementClickEvent? {
    return when {
        text == HrefActionType.CALL.value -> {
            ElementClickEvent.CallClick(StringResourceIds.call)
        }
        text == HrefActionType.RECHARGE.value -> {
            ElementClickEvent.RechargeDetailClick(StringResourceIds.recharge)
        }
        text == HrefActionType.OFFICE.value -> {
            ElementClickEvent.CommercialOfficeClick(StringResourceIds.commercialOffice)
        }
        else -> null
    }
}
