package interactors

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

/**
 * Analytics of the screen that tells where the one-time code will be sent.
 */
class DetailInteractor : BaseAnalyticsInteractor("envio de codigo", "login")
