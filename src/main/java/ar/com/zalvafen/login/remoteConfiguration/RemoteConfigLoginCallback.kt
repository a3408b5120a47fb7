/*
 * Reports a fetch's outcome: success, or failure with an optional message.
 */
package ar.com.zalvafen.login.remoteConfiguration

interface RemoteConfigLoginCallback {
    fun onSuccessFetch()
    fun onErrorFetch(message: String?)
}
