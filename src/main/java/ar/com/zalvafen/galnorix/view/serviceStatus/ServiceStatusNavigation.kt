package ar.com.zalvafen.galnorix.view.serviceStatus

import ar.com.zalvafen.galnorix.view.old.ApplicationActivity
import components.SurveyConfiguration
import navigation.NavigationEvent

/**
 * Leaves the benefit flow for home: with openHomeActivity the home opens on a cleared back stack.
 * The survey that the configuration names is the survey vendor's, which is not rebuilt.
 */
internal fun ApplicationActivity.navigateToHome(openHomeActivity: Boolean, surveyConfiguration: SurveyConfiguration? = null) {
    if (openHomeActivity) goHome(cleanStack = true)
    finish()
}

/** Carries out a screen's navigation event: back closes the screen, home opens the home. */
internal fun ApplicationActivity.dispatchEvent(event: NavigationEvent) {
    when (event) {
        NavigationEvent.Back -> finish()
        NavigationEvent.Home -> navigateToHome(openHomeActivity = true)
    }
}
