package snackbar

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short messages at the bottom of a screen. */
object Snackbars {
    fun show(activity: Activity, view: View, text: String) {
        if (!activity.isFinishing) Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
    }
}
