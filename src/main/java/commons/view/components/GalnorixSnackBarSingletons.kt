/*
 * Holds one shared composable that draws the snack-bar icon as a 15 dp Image tinted Taupe through
 * a color filter, with a null content description so accessibility services skip it.
 */
package commons.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.Colors
import ui.theme.AppColors

object GalnorixSnackBarSingletons {

    @JvmField
    var lambda1: @Composable () -> Unit = {
        Image(painter = painterResource(id = Colors.snackBarIcon), contentDescription = null,
            modifier = Modifier.size(15.dp), colorFilter = ColorFilter.tint(AppColors.Taupe))
        }

}
