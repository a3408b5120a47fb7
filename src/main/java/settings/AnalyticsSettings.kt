/*
 * Provides Firebase Analytics for the context, fetched only on first access.
 */
package settings

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsSettings(private val context: Context) {
    val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }
}
