/*
 * Provides recharge history as a reusable composable lambda whose content shows only a loading
 * indicator.
 */
package recharge3

import androidx.compose.runtime.Composable
import commons.view.components.LoaderComponent

object RechargeHistoryComposables {

    val rechargeHistoryLambda: @Composable () -> Unit = { RechargeHistoryContent() }

    @Composable
    fun RechargeHistoryContent() {
        LoaderComponent()
    }
}
