/*
 * Runs a manager factory with a Context and returns null instead of failing when a class it needs
 * is missing at runtime.
 */
package adservices

import android.content.Context

object AdServicesSafeRunner {

    fun <T : Any?> runSafely(
        context: Context,
        tag: String,
        manager: (Context) -> T,
    ): T? {
        // Only NoClassDefFoundError is caught; other throwables still propagate.
        return try {
            manager(context)
        } catch (error: NoClassDefFoundError) {
            val message = "Unable to find adservices code, check manifest for uses-library tag, versionS=${SdkExtensionVersions.getLegacyExtensionVersion()}"
            null
        }
    }
}
