/*
 * Maps an eSIM error code to drawable and string resource ids for the validation error screen.
 * Each function is a plain when lookup with an else default, so any Int gives a usable id. The
 * codes fall into the same groups in every function: 200003, 200006 and 2000061 are the WhatsApp
 * group, 200004 and 200007 are the reactivate-account group, and 1002 has its own message and
 * title.
 */
package mysim.screens

import app.res.StringResourceIds
import app.res.DrawableIds

object ErrorScreenResources {

    /**
     * The screen calls this only for button codes, so the default label is reached only by other
     * callers.
     */
    fun getTitleRes(errorCode: Int): Int {
        return when (errorCode) {
            200003, 200006, 2000061 -> StringResourceIds.esim_whatsapp_button
            200004,200007 -> StringResourceIds.esim_reactivate_account_button
            else -> StringResourceIds.esim_error_default_button
        }
    }

    fun getMessageRes(errorCode: Int): Int {
        return when (errorCode) {
            1002 -> StringResourceIds.esim_error_1002_message
            200003, 200006, 2000061 -> StringResourceIds.esim_whatsapp_message
            200004, 200007 -> StringResourceIds.esim_reactivate_account_message
            else -> StringResourceIds.esim_error_default_message
        }
    }

    fun getIconRes(errorCode: Int): Int {
        return when (errorCode) {
            // The WhatsApp group and the else branch both give ic_error, so only these three codes
            // show ic_alert.
            1002, 200004, 200007 -> DrawableIds.ic_alert
            200003, 200006, 2000061 -> DrawableIds.ic_error
            else -> DrawableIds.ic_error
        }
    }

    fun getActionRes(errorCode: Int): Int {
        return when (errorCode) {
            1002 -> StringResourceIds.esim_error_1002_title
            200003, 200006, 2000061 -> StringResourceIds.esim_error_title
            200004, 200007 -> StringResourceIds.esim_reactivate_account_title
            else -> StringResourceIds.esim_error_default_title
        }
    }
}
