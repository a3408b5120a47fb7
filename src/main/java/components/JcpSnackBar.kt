package components

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The short message shown at the bottom of a view-based screen. */
object JcpSnackBar {
    fun showErrorSnackBar(activity: Activity, anchor: View, message: String) =
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show()
}
