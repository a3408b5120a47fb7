/*
 * Analytics interactor that keeps every base-class default unchanged.
 */
package ar.com.zalvafen.login.analytics.iteractors.errors.cornerCase

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class CornerCaseAnalyticsInteractor: BaseAnalyticsInteractor()
