package app.recharge.options

import android.content.Context
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import app.res.StringResourceIds
import errors.RechargeErrors

internal class SosRechargeErrorMapper {
    companion object {
        fun toSosRechargeError(context: Context, rechargeErrors: RechargeErrors) =
            with(rechargeErrors.error) {
                // Fallback text for the technical log message when the error carries none;
                // bugsnagErrorDetail still receives the raw, possibly null message.
                val defaultMessage = message ?: "mensaje no disponible"
                when (code) {
                    // Only 102 gets a body message; 101 and 103 share the title with an empty
                    // message.
                    103, 102, 101 ->
                        SosRechargeError(
                            errorRespCode = code,
                            title = context.getString(StringResourceIds.sosErrorTitle),
                            message =
                                when (code) {
                                    102 -> context.getString(StringResourceIds.sosErrorMessage)
                                    else -> ""
                                },
                            bugsnagErrorDetail = message,
                            actionButtonsIndex = 209,
                            bugsnagTechnicalMessage = defaultMessage,
                        )
                    // 2001 and 2002 share the generic recharge error title and message.
                    2002,
                    2001 ->
                        SosRechargeError(
                            errorRespCode = code,
                            title = context.getString(StringResourceIds.rechargeErrorTitle),
                            message = context.getString(StringResourceIds.rechargeErrorMessage),
                            bugsnagErrorDetail = message,
                            actionButtonsIndex = 209,
                            bugsnagTechnicalMessage = defaultMessage,
                        )
                    else ->
                        SosRechargeError(
                            errorRespCode = code,
                            actionButtonsIndex = 209,
                            bugsnagTechnicalMessage = defaultMessage,
                        )
                }
            }
    }
}
