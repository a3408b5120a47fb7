package permissions

import app.lifecycle.PermissionListener

/**
 * Listener of a call permission result: a grant reaches onGranted.
 */
interface PermissionCallback : PermissionListener {
    fun onGranted()

    override fun onCallGranted() = onGranted()
}
