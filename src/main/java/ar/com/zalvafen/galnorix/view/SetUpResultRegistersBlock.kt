/*
 * Chooses how to reach the next screen from the splash deep-link extra. If the extra is missing,
 * the deep-link router's launcher reads the activity's intent, and its callback starts the next
 * screen. If the extra is present, it is parsed into a uri and the resulting intent is started at
 * once.
 */
package ar.com.zalvafen.galnorix.view

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

suspend fun setUpResultRegistersBlock(activity: InitApplicationActivity){

    val intent: Intent? = if (activity.intent.getStringExtra("ar.com.zalvafen.galnorix.SplashActivity.deepLink").isNullOrEmpty()) {
        InitApplicationActivity.getDeepLinkRouter(activity).uriLauncher.launch(
        activity = activity,
        activityIntent = activity.intent
    ) { uri ->
        activity.lifecycleScope.launch {
            val intent: Intent = InitApplicationActivity.getNextIntentForActivity(activity, uri)
            InitApplicationActivity.startNextIntent(activity, intent)
        }
    }
        // the launcher starts the next screen itself once it has the uri
        null
    } else{
        // The check above treats an empty string like a missing extra, so this branch only ever
        // parses a non-empty value.
        val uri = activity.intent.getStringExtra("ar.com.zalvafen.galnorix.SplashActivity.deepLink")?.let { Uri.parse(it) }
        InitApplicationActivity.getNextIntentForActivity(activity, uri)
    }

    intent?.let { InitApplicationActivity.startNextIntent(activity, it) }
}
