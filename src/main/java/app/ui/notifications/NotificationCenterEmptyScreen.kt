/*
 * Draws the empty notification center as an image above a centered message. Both sit in nested
 * columns that stack from the top and center on the horizontal axis.
 */
package app.ui.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors

@Composable
fun NotificationCenterEmptyScreen(modifier: Modifier = Modifier){
    // Full width is set before the caller's modifier is chained, so content centers across the
    // whole width. The caller's modifier is also given to the inner column below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.Transparent)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(DrawableIds.notificationCenterEmptyImage),
                contentDescription = ""
            )
            // The 16dp padding on every side spaces the message from the image and the edges.
            // Center alignment keeps wrapped lines centered.
            Text(
                text = stringResource(StringResourceIds.notificationCenterEmptyMessage),
                modifier = Modifier.padding(16.dp),
                color = AppColors.Bronze,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
