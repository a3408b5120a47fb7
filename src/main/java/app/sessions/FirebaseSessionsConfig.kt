/*
 * Reads optional sessions settings from the app's manifest metadata and exposes each one as a
 * nullable value, which is null when its key is absent. The metadata bundle is fetched once at
 * construction, and each getter checks its key and reads the bundle again on every access.
 */
package app.sessions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class FirebaseSessionsConfig(
    appContext: Context
) : SessionsConfig {

    /**
     * Falls back to an empty bundle when the application has no metadata, so every getter then
     * returns null.
     */
    private val metadata = with(appContext) {
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
            ?: Bundle.EMPTY
    }

    override val sessionsEnabled: Boolean?
        get() =
            if (metadata.containsKey("firebase_sessions_enabled")) {
                metadata.getBoolean("firebase_sessions_enabled")
            } else {
                null
            }

    override val restartTimeout: Duration?
        get() =
            if (metadata.containsKey("firebase_sessions_sessions_restart_timeout")) {
                // The stored integer is read as seconds, so 1800 becomes a 30-minute duration.
                metadata.getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS)
            } else {
                null
            }

    override val samplingRate: Double?
        get() =
            if (metadata.containsKey("firebase_sessions_sampling_rate")) {
                metadata.getDouble("firebase_sessions_sampling_rate")
            } else {
                null
            }

    companion object
}
