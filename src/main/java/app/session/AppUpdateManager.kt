package app.session

/**
 * Opens the forced-update screen when the backend answers that this app version must update.
 */
interface AppUpdateManager {
    fun showUpdateScreen()
}
