package datastore.preferences

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Returns the Preferences-typed DataStore file for this context and DataStore name.
 */
fun Context.preferencesFile(name: String): File =
    dataStoreFile("$name.preferences_pb")
