/*
 * Provides the header shown at the top of the select-amount list: an informative banner above a
 * title. The title uses the theme's indigo color and a copy of its title style with the font size
 * and line height overridden. ItemHeader is declared as a member extension on LazyItemScope, so
 * callers must bring this object into scope with with(...) inside a lazy item block.
 */
package autopay.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.InformativeBanner
import ui.theme.AppColors
import ui.theme.AppTypography

internal object AutoPaySelectAmountScreenSingletons {
    /**
     * Only callable inside a lazy list item block, since its receiver is LazyItemScope.
     */
    @Composable
    fun LazyItemScope.ItemHeader() {
        // The banner and the title are stacked in a column inside one item, so they scroll
        // together as a single block.
        Column {
        InformativeBanner(
            modifier = Modifier.padding(top = 24.dp),
            iconRes = DrawableIds.informativeBannerIcon,
            description = stringResource(id = StringResourceIds.autoPaySelectAmountBanner),
        )

        // The copy keeps the rest of titleStyle and changes only the font size to 18sp and the
        // line height to 26sp.
        Text(
            modifier = Modifier.padding(
                top = 16.dp,
                bottom = 8.dp
            ), text = stringResource(
                id = StringResourceIds.autoPaySelectAmountTitle
            ), color = AppColors.Indigo, style = AppTypography.typography.titleStyle.copy(
                fontSize = 18.sp,
                lineHeight = 26.sp,
            )

        )
        }
    }
}
