/*
 * Supplies the header strip for the banner card: a full-width, dune-coloured column holding a
 * single line of brass header text. The composable itself is private and is reached only through
 * the lambda stored in the companion, which BannerRtdComponent passes to CardGeneric as its
 * header.
 */
package app.packs.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

sealed class BannerRtdComposables {

    companion object {

        /**
         * Held in the companion, so callers use one stored lambda without creating an instance of
         * the sealed class.
         */
        val component: @Composable () -> Unit = {
            BannerRtdPreview()
        }

        @Composable
        private fun BannerRtdPreview() {
            // The background is drawn over the bounds that fillMaxWidth sets, so the colour spans
            // the full width.
            Column(
                modifier = Modifier
                    .background(AppColors.dune)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The two padding calls add up: 8dp above and below and 16dp on each side of the
                // text.
                Text(
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 8.dp)
                        .padding(horizontal = 16.dp),
                    text = stringResource(StringResourceIds.banner_rtd_header),
                    color = AppColors.Brass,
                    style = AppTypography.typography.bodyMedium.copy(fontSize = 14.sp, lineHeight = 24.sp)
                )
            }
        }
    }
}
