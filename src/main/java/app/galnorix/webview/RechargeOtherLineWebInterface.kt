/*
 * Lets the page that recharges another line report its outcome: success and error each start
 * MainActivity with the matching snackbar type.
 */
package app.galnorix.webview

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import app.snackbar.SnackBarType
import ar.com.zalvafen.galnorix.view.main.MainActivity

class RechargeOtherLineWebInterface(private val context: Context) {

    @JavascriptInterface
    fun success() {
        // Only an Activity context starts MainActivity; with any other context the call does
        // nothing. This screen is not finished here.
        if (context is Activity) {
            context.startActivity(
                MainActivity.buildIntent(
                    context = context,
                    showSnackBar = true,
                    snackBarType = SnackBarType.RECHARGE_OTHER_LINE_SUCCESS
                )
            )
        }
    }

    @JavascriptInterface
    fun error() {
        if (context is Activity) {
            context.startActivity(
                MainActivity.buildIntent(
                    context = context,
                    showSnackBar = true,
                    snackBarType = SnackBarType.RECHARGE_OTHER_LINE_ERROR
                )
            )
        }
    }
}
