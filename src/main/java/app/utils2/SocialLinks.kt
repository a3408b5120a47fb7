/*
 * Launches external apps from a context: the phone dialer and the Facebook and Twitter profiles.
 * Each social link tries the native app first and falls back to the browser when the app lookup or
 * launch throws.
 */
package app.utils2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat

object SocialLinks {

    fun dialNumber(
        context: Context,
        number: String,
    ) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$number")
        context.startActivity(intent)
    }

    fun Context.getPackageInfo2(packageName: String, flag: Int = 0): PackageInfo {
        // API 33 and above take flags as PackageInfoFlags; older levels use the deprecated Int
        // overload, hence the suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flag.toLong()))
        } else {
            @Suppress("DEPRECATION")
            return packageManager.getPackageInfo(packageName, flag)
        }
    }

    fun openFacebook(context: Context) {
        try {
            var getPage = "fb://page/100000000000"
            // Throws when the app is not installed, which sends control to the browser fallback
            // below.
            val info = PackageInfoCompat.getLongVersionCode(context.getPackageInfo2("com.facebook.katana"))
            // Newer Facebook app versions open the page through the web modal link
            if (info >= 3002850) {
                getPage = "fb://facewebmodal/f?href=https://www.facebook.com/exampleapphelp"
            }
            val uri = Uri.parse(getPage)
            val likePage = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(likePage)
        } catch (e: Exception) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/exampleapphelp")
                )
            )
        }
    }

    fun openTwitter(context: Context) {
        try {
            // The result is discarded; the lookup only serves to throw when the app is missing.
            context.getPackageInfo2("com.twitter.android")
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=exampleapp_help")))
        } catch (e: Exception) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleapp_help")))
        }
    }
}
