/*
 * Provides two icon lambdas for a text input, an info icon fixed at 22 dp and a clear icon without
 * a size modifier. Both are tinted brass2 and have empty content descriptions.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.login.R
import ui.theme.AppColors

object ComposableSingletonsCustomLoginEditTextKt {

    val infoIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_info_text_input),
            contentDescription = "",
            modifier = Modifier.size(22.dp),
            tint = AppColors.brass2
        )
    }

    /**
     * Unlike infoIcon, no size modifier is set here, so sizing is left to Icon's defaults for this
     * painter.
     */
    val clearIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_clear),
            contentDescription = "",
            tint = AppColors.brass2
        )
    }
}
