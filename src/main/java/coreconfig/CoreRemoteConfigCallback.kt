/*
 * Reports whether a remote settings fetch succeeded, with an optional error message.
 */
package coreconfig

interface CoreRemoteConfigCallback {
    fun onSuccessFetch()

    fun onErrorFetch(message: String?)
}
