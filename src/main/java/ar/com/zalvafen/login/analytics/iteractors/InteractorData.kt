/*
 * Immutable screen analytics context in which only section can change after creation.
 */
package ar.com.zalvafen.login.analytics.iteractors

data class InteractorData(
    val screenName: String,
    val flow: String="",
    val message: String="",
    val layer:String="",
    var section:String=""
)
