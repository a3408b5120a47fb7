/*
 * Holds one composable close icon, tinted brass2 with no content description, as a lambda in an
 * object so every caller reuses the same instance.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.runtime.Composable
import ar.com.zalvafen.login.R
import ui.theme.AppColors
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource

object ComposableSingletonsCardDialogKt {

    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            tint = AppColors.brass2
        )
    }
}
