package sqlite

import android.content.Context
import java.io.File

object DatabasePaths {

    /**
     * Returns the app's no-backup files directory.
     */
    @JvmStatic
    fun getNoBackupDir(context: Context): File {
        // Files under this directory are excluded from Android's automatic backup.
        return context.noBackupFilesDir
    }
}
