package helpers

import app.lifecycle.PermissionListener

/**
 * Listener of a call permission result: a grant reaches onPermissionGranted.
 */
interface PermissionCallback : PermissionListener {
    fun onPermissionGranted()

    override fun onCallGranted() = onPermissionGranted()
}
