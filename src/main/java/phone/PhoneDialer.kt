package phone

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens the phone's dialer with a number.
 */
object PhoneDialer {
    fun call(activity: Activity, number: String) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }
}
