/*
 * Provides helpers for ending a session and for restarting or closing the app. Logout runs
 * doLogout in a new main-thread coroutine, so callers return before it finishes. doLogout
 * unregisters the user through loginStore, ends the session, logs out, then clears the database,
 * analytics data and recharge store.
 */
package session

import tracking.AnalyticsTracker
import android.app.Activity
import android.content.Context
import app.lifecycle.LoginWrapper
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.view.SplashActivity
import ar.com.zalvafen.login.models.LogoutMethod
import com.zendalix.mobile.commons.CommonsApplication
import datastore.proto.ProtoDataStoreRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SessionUtils {

    fun doActionForLogout(context: Context, logoutMethod: LogoutMethod? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            doLogout(context, logoutMethod)
        }
    }

    fun logoutWithSplash(context: Context, logoutMethod: LogoutMethod? = null) {
        val intent = SplashActivity.createIntent(context)
        // The splash screen is started before the logout work is launched, and neither waits for
        // the other.
        context.startActivity(intent)

        doActionForLogout(context, logoutMethod)
    }

    fun relaunch(activity: Activity) {
        // finish is called after startActivity, so the current activity closes only once the
        // splash launch has been requested.
        activity.startActivity(SplashActivity.createIntent(activity))
        activity.finish()
    }

    fun exit(activity: Activity) {
        activity.finishAffinity()
    }

    private suspend fun doLogout(context: Context, logoutMethod: LogoutMethod?) {
        val pushManager = GalnorixApplication.remoteCommunicationModule.loginStore
        val sessionModule = CommonsApplication.sessionModule
        val sessionManager = sessionModule.sessionManager
        val session = sessionManager.getSession()

        // With no session or no logged service, an empty id is passed instead of null.
        pushManager.unregisterUser(context, session?.serviceLogged?.serviceId.orEmpty())
        sessionManager.setEarlyDischarge(false)
        sessionManager.endSession()

        LoginWrapper.logout(logoutMethod)

        TelecomDatabase.clearAll(context)
        AnalyticsTracker.Impl.settings?.analytics?.resetAnalyticsData()

        ProtoDataStoreRepository(context).run {
            clearRecharge()
            refreshRecharge()
        }
    }
}
