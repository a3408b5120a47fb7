package helpers

import android.app.Activity
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitSubscriptionModeActivity

/**
 * Where the auto debit's edit and remove choices lead.
 */
object AutoDebitNavigator {

    /** The change of payment method: the subscription mode choice, modifying the current one. */
    fun openEdit(activity: Activity) {
        activity.startActivity(
            AutoDebitSubscriptionModeActivity.createIntent(activity, isModifyingPaymentMethod = true)
        )
    }

    /**
     * The cancel: the auto debit screen, which loads the current payment method and starts its
     * removal from it.
     */
    fun openRemove(activity: Activity) {
        activity.startActivity(AutoDebitActivity.createIntent(activity))
    }
}
