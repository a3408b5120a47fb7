/*
 * Holds one reusable composable lambda, created once with the object, that draws the ic_close icon
 * tinted with AppColors.iconColor and with an empty content description.
 */
package ar.com.zalvafen.login.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ar.com.zalvafen.login.R
import ui.theme.AppColors

object ComposableSingletonsBaseLoginActivityKt {
	val `lambda-982625852`: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = String(),
            tint = AppColors.iconColor
        )
    }
}
