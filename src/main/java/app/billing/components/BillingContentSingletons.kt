/*
 * Holds composable lambdas that draw the billing content drawable as an Icon tinted brass2. They
 * are kept as values so they can be passed wherever a composable slot is expected.
 */
package app.billing.components

import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import ui.theme.AppColors
import app.res.DrawableIds

object BillingContentSingletons {

    val billingIcon: @Composable () -> Unit = {
        val painter = painterResource(id = DrawableIds.billingContentIcon)
        Icon(
            painter = painter,
            contentDescription = "",
            tint = AppColors.brass2
        )
    }

    /**
     * Uses the same drawable and tint as billingIcon, so the two render alike.
     */
    val billingIconSecondary: @Composable () -> Unit = {
        val painter = painterResource(id = DrawableIds.billingContentIcon)
        Icon(
            painter = painter,
            contentDescription = "",
            tint = AppColors.brass2
        )
    }
}
