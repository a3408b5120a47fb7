package feedback

import android.app.Activity
import app.error.TransactionalErrorModel
import ar.com.zalvafen.galnorix.view.GenericTransactionalErrorActivity

/** Shows an error on its own screen over the current one. */
object Feedback {
    fun showError(activity: Activity, error: TransactionalErrorModel) {
        activity.startActivity(GenericTransactionalErrorActivity.createIntent(activity, error))
    }
}
