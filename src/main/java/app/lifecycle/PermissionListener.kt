/*
 * Permission-result callbacks with empty defaults, so implementers override only what they need.
 */
package app.lifecycle

interface PermissionListener {
    fun onCallGranted() {}
    fun onRequestGranted() {}
    fun onRequestDenied() {}
    fun onStorageGranted() {}
}
