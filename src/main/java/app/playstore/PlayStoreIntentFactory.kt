/*
 * Builds a view intent that opens this app's Play Store details page.
 */
package app.playstore

import android.content.Context
import android.content.Intent
import android.net.Uri

object PlayStoreIntentFactory {
    fun createPlayStoreIntent(context: Context): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(
            String.format("https://play.google.com/store/apps/details?id=%s", context.packageName).trim()
        )
        // Pins the intent to the Play Store app package.
        intent.setPackage("com.android.vending")
        return intent
    }
}
