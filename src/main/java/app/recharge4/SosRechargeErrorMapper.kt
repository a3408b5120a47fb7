/*
 * Turns a RechargeErrors result into a SosRechargeError, choosing the fields by error code. Codes
 * 101 and 103 add a title from string resources, and 102 also adds a subtitle. Any other code
 * carries only the code and message. Every branch sets httpCode to 209 and uses a fixed Spanish
 * text when the message is null.
 */
package app.recharge4

import android.content.Context
import app.res.StringResourceIds
import recharge.RechargeErrors
import ar.com.zalvafen.galnorix.view.model.SosRechargeError

class SosRechargeErrorMapper {
    companion object {
        /**
         * Only the 101, 102 and 103 branches use context, to load resource strings.
         */
        fun toSosRechargeError(context: Context, rechargeErrors: RechargeErrors): SosRechargeError {
            return when(rechargeErrors.error.code) {
                101 -> {
                    // description may be null, while errorCodeMessage always holds text thanks to
                    // the fallback.
                    SosRechargeError(
                        code = rechargeErrors.error.code,
                        title = context.getString(StringResourceIds.sos_recharge_error_title),
                        description = rechargeErrors.error.message,
                        httpCode = 209,
                        errorCodeMessage = rechargeErrors.error.message ?: "mensaje no disponible"
                    )
                }
                // Only 102 gets a subtitle. For example, code 102 with a null message gives
                // description null and errorCodeMessage the fallback text.
                102 -> {
                    SosRechargeError(
                        code = rechargeErrors.error.code,
                        title = context.getString(StringResourceIds.sos_recharge_error_title),
                        subtitle = context.getString(StringResourceIds.sos_recharge_error_subtitle),
                        description = rechargeErrors.error.message,
                        httpCode = 209,
                        errorCodeMessage = rechargeErrors.error.message ?: "mensaje no disponible"
                    )
                }
                // Builds the same fields as 101.
                103 -> {
                    SosRechargeError(
                        code = rechargeErrors.error.code,
                        title = context.getString(StringResourceIds.sos_recharge_error_title),
                        description = rechargeErrors.error.message,
                        httpCode = 209,
                        errorCodeMessage = rechargeErrors.error.message ?: "mensaje no disponible"
                    )
                }
                else -> {
                    // Unknown codes get no title, subtitle or description, so errorCodeMessage is
                    // the only text they carry.
                    SosRechargeError(
                        code = rechargeErrors.error.code,
                        httpCode = 209,
                        errorCodeMessage = rechargeErrors.error.message ?: "mensaje no disponible"
                    )
                }
            }
        }
    }
}
