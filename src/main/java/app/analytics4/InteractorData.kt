/*
 * Screen context strings; every field except screenName defaults to empty.
 */
package app.analytics4

data class InteractorData(
    val screenName: String,
    val flow: String = "",
    val message: String = "",
    val layer: String = "",
    var section: String = "",
    var subflow: String = ""
)
