/*
 * Holds one composable lambda that renders AutoPayRechargeSuccessScreen and can be passed as
 * screen content.
 */
package app.ui.recharge

import androidx.compose.runtime.Composable
import autopay.screens.AutoPayRechargeSuccessScreen

object AutoPayRechargeSuccessSingletons {
    val autoPayContent: @Composable () -> Unit = @Composable {
        AutoPayRechargeSuccessScreen()
    }
}
