/*
 * Holds one composable lambda that draws the money icon tinted Brass2. Callers can read it as a
 * property or get the same instance through a getter.
 */
package app.payments.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.res.DrawableIds
import ui.theme.AppColors

object MoneyInputComposables {
    val moneyInputLambda: @Composable (() -> Unit) = {
        moneyInputLambdaContent()
    }

    /**
     * The property's own JVM getter is already named getMoneyInputLambda, so this function needs a
     * different JVM name to avoid a platform declaration clash.
     */
    @JvmName("moneyInputLambdaInstance")
    fun getMoneyInputLambda(): @Composable (() -> Unit) {
        return moneyInputLambda
    }
}

@Composable
fun moneyInputLambdaContent() {
    val painter = painterResource(DrawableIds.moneyIcon)
    // The empty contentDescription makes the icon decorative for accessibility.
    Icon(painter = painter, contentDescription = "", tint = AppColors.Brass2)
}
