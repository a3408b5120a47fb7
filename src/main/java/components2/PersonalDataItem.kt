/*
 * Shows one personal-data entry: an icon on a circular background, then a small title from a
 * string resource with the description text below it. The row always fills the full width. The
 * caller's modifier is chained after that, so it can add padding or other behavior on top.
 */
package components2

import ui.theme.AppColors
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PersonalDataItem(
    @StringRes titleRes: Int,
    description: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
) {
    // Because of then(), fillMaxWidth comes first and the caller's modifier is applied after it.
    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icono dentro de un círculo con fondo
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(AppColors.IconBackground)
        ) {
            // The 5dp padding around the 24dp image makes the clipped circle 34dp across.
            // ColorFilter.tint paints the drawable in Saffron, whatever its own colors.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = String(),
                modifier = Modifier
                    .padding(5.dp)
                    .width(24.dp)
                    .height(24.dp),
                colorFilter = ColorFilter.tint(AppColors.Saffron)
            )
        }
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 17.dp)
        ) {
            // The title is 12sp in Bronze, smaller than the 14sp description below it.
            Text(
                text = stringResource(id = titleRes),
                fontSize = 12.sp,
                color = AppColors.Bronze
            )
            // The only non-zero padding is the 4dp on top, which separates the description from
            // the title.
            Text(
                text = description,
                fontSize = 14.sp,
                color = AppColors.Brass,
                modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp)
            )
        }
    }
}
