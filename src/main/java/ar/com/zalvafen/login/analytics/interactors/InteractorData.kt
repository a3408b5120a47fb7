/*
 * Carries screen name, flow, message, layer and section for interactor callers.
 */
package ar.com.zalvafen.login.analytics.interactors

data class InteractorData(
    val screenName: String,
    val flow: String = "",
    val message: String = "",
    val layer: String = "",
    var section: String = "",
)
