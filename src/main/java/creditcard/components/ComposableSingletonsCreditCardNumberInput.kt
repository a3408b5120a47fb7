/*
 * Groups three composable lambdas as properties of one internal object. One picks a brand image
 * from a possibly null CreditCardBrand; the other two draw fixed icons tinted with
 * AppColors.brass2.
 */
package creditcard.components

import androidx.compose.material3.Icon

import ui.theme.AppColors

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.animation.AnimatedContentScope

import ar.com.zalvafen.galnorix.view.model.CreditCardBrand

import androidx.compose.ui.res.painterResource

import app.res.DrawableIds

import androidx.compose.foundation.Image

internal object ComposableSingletonsCreditCardNumberInput {
    /**
     * Runs in AnimatedContentScope with the target brand as it. A non-null brand draws its own
     * icon, and null falls back to defaultCardBrandIcon. Both branches use the same 12dp
     * horizontal padding, so the slot width does not change when the brand switches.
     */
    val brandIconLambda: @Composable AnimatedContentScope.(CreditCardBrand?) -> Unit =
        {
            it?.let { cardBrand ->
                Image(
                    painter = painterResource(cardBrand.icon),
                    contentDescription = "",
                    modifier = Modifier.padding(horizontal = 12.dp)
                )
            } ?: Image(
                painter = painterResource(DrawableIds.defaultCardBrandIcon),
                contentDescription = "",
                modifier = Modifier.padding(horizontal = 12.dp)
            )
        }

    val numberLabelLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(DrawableIds.numberInputIcon),
                contentDescription = "",
                tint = AppColors.brass2
            )
        }

    /**
     * Draws the same inputIcon with the same tint as dateInputLambda in the date-input file.
     */
    val placeholderLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(DrawableIds.inputIcon),
                contentDescription = "",
                tint = AppColors.brass2
            )
        }
}
