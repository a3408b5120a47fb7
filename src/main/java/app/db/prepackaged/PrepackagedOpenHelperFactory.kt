/*
 * Wraps the delegate factory so that each helper it creates is also given the prepackaged database
 * source: an asset path, a file or an input stream supplier, any of which may be null. The
 * configuration's schema version is passed along with them.
 */
package app.db.prepackaged

import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

class PrepackagedOpenHelperFactory(
    val assetPath: String?,
    val file: File?,
    val inputStreamCallable: Callable<InputStream?>?,
    val delegate: SupportSQLiteOpenHelper.Factory
) :
    SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return Metrics2(
            configuration.context,
            assetPath,
            file,
            inputStreamCallable,
            configuration.callback.version,
            delegate.create(configuration)
        )
    }
}
