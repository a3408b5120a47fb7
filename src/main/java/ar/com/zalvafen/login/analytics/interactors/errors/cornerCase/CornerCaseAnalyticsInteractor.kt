/*
 * Analytics interactor for corner-case errors that adds nothing to the base interactor's
 * no-argument setup.
 */
package ar.com.zalvafen.login.analytics.interactors.errors.cornerCase

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class CornerCaseAnalyticsInteractor : BaseAnalyticsInteractor()
