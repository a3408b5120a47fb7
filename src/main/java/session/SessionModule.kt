/*
 * Opens the post-login database for the context and builds the session manager from three of its
 * DAOs.
 */
package session

import android.content.Context
import com.zendalix.mobile.core.data.persistence.PostLoginDatabase
import mapping.SessionManager

class SessionModule(context: Context) {

    /**
     * The !! throws while the module is constructed if getDatabase returns null.
     */
    private val database = PostLoginDatabase.getDatabase(context)!!

    val sessionManager: SessionManager = SessionManager(
        database.postLoginDao(),
        database.censusHomeServiceDao(),
        database.roamingDao()
    )
}
