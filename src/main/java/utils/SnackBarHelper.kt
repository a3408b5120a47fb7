package utils

import android.content.Context
import android.content.Intent
import android.view.View
import app.snackbar.SnackBarManager
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the message of the operation that sent the customer back to the dashboard (its snackbar
 * type in the intent) and reports that the operation succeeded.
 */
object SnackBarHelper {
    fun show(intent: Intent, view: View, context: Context, onShown: (Boolean) -> Unit) {
        Snackbar.make(view, SnackBarManager.messageFor(intent, context), Snackbar.LENGTH_LONG).show()
        onShown(true)
    }
}
