/*
 * Holds one shared composable lambda that renders SuccessAutopayScreen with no arguments.
 */
package app.ui.recharge

import androidx.compose.runtime.Composable
import autopay.screens.SuccessAutopayScreen

object SuccessAutopaySingletons {
    val autoPayContent: @Composable () -> Unit = @Composable {
        SuccessAutopayScreen()
    }
}
