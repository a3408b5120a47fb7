/*
 * Connectivity states; StatusViewModel's isOffline reads and writes this value.
 */
package ar.com.zalvafen.galnorix.viewmodel

enum class ViewState {
    OFFLINE,
    ONLINE
}
