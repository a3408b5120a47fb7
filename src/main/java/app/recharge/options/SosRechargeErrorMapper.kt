/*
 * Maps a recharge error code to a view error. Every result carries httpCode 209 and the error's
 * message, or a fixed fallback text when the message is null. Only the listed code groups get a
 * localized title, and only some of them get a description.
 */
package app.recharge.options

import android.content.Context
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import app.res.StringResourceIds
import recharge.RechargeErrors

internal class SosRechargeErrorMapper {
    companion object {
        fun toSosRechargeError(context: Context, rechargeErrors: RechargeErrors) =
            with(rechargeErrors.error) {
                // Fallback text for the error code message when the error carries none.
                val defaultMessage = message ?: "mensaje no disponible"
                // The outer when already covers codes 101 to 103, so the inner when only has to
                // pick out 102.
                when (code) {
                    103, 102, 101 ->
                        SosRechargeError(
                            code = code,
                            title = context.getString(StringResourceIds.sosErrorTitle),
                            description =
                                when (code) {
                                    // Only 102 gets a description; 101 and 103 get an empty
                                    // string.
                                    102 -> context.getString(StringResourceIds.sosErrorMessage)
                                    else -> ""
                                },
                            httpCode = 209,
                            errorCodeMessage = defaultMessage,
                        )
                    // Codes 2001 and 2002 share both their title and their description. Unlisted
                    // codes get neither a title nor a description.
                    2002,
                    2001 ->
                        SosRechargeError(
                            code = code,
                            title = context.getString(StringResourceIds.rechargeErrorTitle),
                            description = context.getString(StringResourceIds.rechargeErrorMessage),
                            httpCode = 209,
                            errorCodeMessage = defaultMessage,
                        )
                    else ->
                        SosRechargeError(
                            code = code,
                            httpCode = 209,
                            errorCodeMessage = defaultMessage,
                        )
                }
            }
    }
}
