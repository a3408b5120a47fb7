package app.snackbar

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.bottomsheet.SnackbarUIState
import app.res.R
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.view.recharge.sos.SosPackConfirmActivity

/**
 * Builds the snackbar state and message shown after an operation, based on the extras of the
 * Intent that opened the screen. createState returns an empty SnackbarUIState unless showSnackbar
 * is true; if it is, it asks messageFor for the text. messageFor reads a SnackBarType name from a
 * string extra and picks a string resource for it. Most branches fall back to the generic "other
 * successfully" text when their expected extra is absent.
 */
internal class SnackBarManager {


    companion object {

        /**
         * Resolves the message only when showSnackbar is true, so the intent is not read
         * otherwise.
         */
        fun createState(
            context: Context,
            intent: Intent,
            showSnackbar: Boolean
        ): SnackbarUIState =
            if (showSnackbar) {
                SnackbarUIState(
                    message = messageFor(intent, context),
                    showSnackbar = true
                )
            } else {
                SnackbarUIState()
            }


        /**
         * The Context is used only to resolve string resources. Each branch returns a non-null
         * String.
         */
        fun messageFor(intent: Intent, context: Context): String {
            // A missing type extra yields the generic success text instead of an error.
            if (!intent.hasExtra("ar.com.zalvafen.galnorix.utils.snackBarType")) {
                return context.getString(R.string.mis_lineas_snack_bar_other_successfully)
            }

            // valueOf needs the exact constant name. An unknown name throws
            // IllegalArgumentException, which is not caught here, while a null extra returns the
            // generic text.
            val snackBarType = SnackBarType.valueOf(intent.getStringExtra("ar.com.zalvafen.galnorix.utils.snackBarType") ?: return context.getString(R.string.mis_lineas_snack_bar_other_successfully))
            return when (snackBarType) {
                // A missing pass name is passed as an empty string into the formatted resource.
                SnackBarType.PASSES_SUCCESS -> {
                    context.getString(
                        R.string.mis_lineas_snack_bar_successfully,
                        intent.getStringExtra("ar.com.zalvafen.galnorix.utils.SnackBarManager.passName") ?: ""
                    )
                }

                SnackBarType.PACKS_SUCCESS -> {
                    context.getString(
                        R.string.mis_paquetes_snack_bar_successfully,
                        intent.getStringExtra(
                            "ar.com.zalvafen.galnorix.utils.SnackBarManager.packName"
                        )
                            ?: ""
                    )
                }

                SnackBarType.SOS_SUCCESS -> {
                    // Only API levels above TIRAMISU use the typed getParcelableExtra overload.
                    // TIRAMISU itself and lower use the untyped call, followed by a safe cast that
                    // turns a wrong type into null.
                    val due: RechargeSOSResponse? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(
                            "ar.com.zalvafen.galnorix.view.sos.RechargeSOSActivity.due",
                            RechargeSOSResponse::class.java
                        )
                    } else {
                        intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.sos.RechargeSOSActivity.due") as? RechargeSOSResponse
                    }

                    // The SOS payload's fields are never read; only whether it is present picks
                    // the message.
                    if (due != null) {
                        context.getString(R.string.snack_bar_payment_sos_successfully)
                    } else {
                        context.getString(R.string.mis_lineas_snack_bar_other_successfully)
                    }
                }

                SnackBarType.SOS_PACK_SUCCESS -> {
                     // Unlike the SOS case, this due value is read as a plain string extra under
                     // the key from SosPackConfirmActivity. Its presence alone picks the message.
                     val due = intent.getStringExtra(SosPackConfirmActivity.PARAMETER_DUE)
                     if (due!=null){
                        context.getString(R.string.snack_bar_payment_sos_pack_successfully)
                    } else {
                        context.getString(R.string.mis_lineas_snack_bar_other_successfully)
                    }
                }

                SnackBarType.AVATAR_SUCCESS -> {
                    context.getString(R.string.actualizacion_de_avatar_realizada)
                }

                SnackBarType.BILL_DOWNLOAD -> {
                    context.getString(R.string.fact_downloaded)
                }

                // Follows the same version split as SOS_SUCCESS. The let runs only when a
                // RechargeResponse was found; a null result from either path falls through to the
                // generic text.
                SnackBarType.RECHARGE_SUCCESS -> {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(
                            "ar.com.zalvafen.galnorix.view.home.rechargeResponse",
                            RechargeResponse::class.java
                        )
                    } else {
                        intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.home.rechargeResponse") as? RechargeResponse
                    }?.let {
                        context.getString(R.string.snack_bar_recharge_successfully)
                    } ?: context.getString(R.string.mis_lineas_snack_bar_other_successfully)
                }

                SnackBarType.RECHARGE_OTHER_LINE_SUCCESS -> {
                    context.getString(R.string.mis_lineas_snack_bar_cuenta_exitosa)
                }

                SnackBarType.RECHARGE_OTHER_LINE_ERROR -> {
                    context.getString(R.string.mis_lineas_snack_bar_cuenta_error)
                }

                SnackBarType.RECHARGE_MP_SUCCESS -> {
                    context.getString(R.string.snack_bar_recharge_mp_successfully)
                }

                SnackBarType.OPERATION_SUCCESS -> {
                    context.getString(R.string.permisos_snack_bar_exitosa)
                }

                SnackBarType.OPERATION_REJECTED -> {
                    context.getString(R.string.permisos_snack_bar_rechazado)
                }

                // Shows caller-supplied text word for word when present, else the generic success
                // text.
                SnackBarType.CUSTOM_WEB_VIEW_EVENT -> {
                    val message: String? =
                        intent.getStringExtra("ar.com.zalvafen.galnorix.view.home.snackBarMessage")

                    message ?: context.getString(R.string.mis_lineas_snack_bar_other_successfully)
                }
            }
        }
    }
}
