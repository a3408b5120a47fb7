/*
 * Shows the app update screen in its own fresh task. First it asks the application to finish its
 * other activities, then it starts the update activity on the main thread after a short delay.
 */
package app.network2

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.session.AppUpdateManager
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.view.appupdate.AppUpdateActivity

class AppUpdateManagerImpl(val context: Context) : AppUpdateManager {

    /**
     * Other activities are finished only when the application context is GalnorixApplication;
     * otherwise the launch still happens.
     */
    override fun showUpdateScreen() {
        (context.applicationContext as? GalnorixApplication)?.finishOtherActivities()

        // Posting to the main looper lets the caller be on any thread, such as an OkHttp
        // interceptor, and the 50 ms delay runs the launch after finishOtherActivities returns.
        Handler(Looper.getMainLooper()).postDelayed({
            launchUpdateActivity(this)
        }, 50)
    }


    companion object {
        private fun launchUpdateActivity(appUpdateManagerImpl: AppUpdateManagerImpl) {
            with(appUpdateManagerImpl) {
                val intent = AppUpdateActivity.factory.createIntent(context)
                // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK leaves
                // the update screen alone in that task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent)
            }
        }
    }
}
