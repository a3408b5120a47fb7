/*
 * Shows a notification center as a Compose list split into a today section and a previous section,
 * or an error or empty screen instead. NotificationCenterScreen picks the branch and hands each
 * model to ItemList, which draws one row and sends taps through dispatchDeeplink. That helper
 * forwards only models with a deeplink, and the screen wraps the callback to add the row's index
 * within its section. Today rows show elapsed time, and previous rows show a formatted date.
 */
package app.ui.notifications

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.NotificationCenterModel
import coil.compose.AsyncImage
import app.offline.GenericErrorScreen
import ui.theme.AppColors
import dates.DateConverter
import app.util.date.DateUtils

/**
 * Draws one notification row with an icon, a bold subject beside a time label, the message below
 * and a divider. The row is clickable even without a deeplink, and dispatchDeeplink then drops the
 * tap.
 */
@Composable
private fun ItemList(
    context: Context,
    itemModel: NotificationCenterModel,
    isToday: Boolean,
    onClick: (String, NotificationCenterModel) -> Unit,
) {
    Column(
        modifier = Modifier.clickable {
            dispatchDeeplink(itemModel, onClick)
        },
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 18.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Column {
                // Placeholder and error use the same drawable, so a loading icon and a failed load
                // look alike.
                AsyncImage(
                    modifier = Modifier
                        .padding(6.dp)
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(AppColors.IconBackground),
                    model = itemModel.iconUrl,
                    contentDescription = String(),
                    placeholder = painterResource(R.drawable.ic_notification_placeholder),
                    error = painterResource(R.drawable.ic_notification_placeholder),
                )
            }
            Column(
                modifier = Modifier.padding(start = 8.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = itemModel.subject,
                        modifier = Modifier.padding(bottom = 2.dp),
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                        color = AppColors.Ink,
                    )
                    // The time label is held to a fixed 40dp column, and the subject takes the
                    // rest of the row width.
                    Column(
                        modifier = Modifier.width(40.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Today rows get an elapsed-time description from DateUtils, which needs
                        // context. Other rows get DateConverter's formatted date of the same
                        // sentTs.
                        Text(
                            if (isToday) {
                                DateUtils.describeElapsed(
                                    itemModel.sentTs,
                                    context,
                                )
                            } else {
                                DateConverter.formatDate(
                                    itemModel.sentTs,
                                )
                            },
                            fontSize = 12.sp,
                            color = AppColors.Ink,
                        )
                    }
                }
                // The 72dp end padding keeps message text short of the right edge, so it is
                // narrower than the subject line.
                Text(
                    text = itemModel.message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 72.dp),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    color = AppColors.Ink,
                )
            }
        }
        HorizontalDivider()
    }
}

/**
 * Calls onClick with the link and the model only when deeplink is non-null, so a null deeplink
 * makes the tap a no-op.
 */
private fun dispatchDeeplink(
    itemModel: NotificationCenterModel,
    onClick: (String, NotificationCenterModel) -> Unit,
) {
    itemModel.deeplink?.let { deeplink ->
        onClick.invoke(deeplink, itemModel)
    }
}

/**
 * Branch order matters: isFallBack shows the error screen even when both lists have items, and the
 * empty screen appears only when both lists are empty.
 */
@Composable
fun NotificationCenterScreen(
    context: Context,
    todayPush: List<NotificationCenterModel>,
    previousPush: List<NotificationCenterModel>,
    isFallBack: Boolean = false,
    onClick: (String, NotificationCenterModel, Int) -> Unit,
) {
    if (isFallBack) {
        GenericErrorScreen()
    } else if (todayPush.isEmpty() && previousPush.isEmpty()) {
        NotificationCenterEmptyScreen()
    } else {
        LazyColumn {
            with(this@LazyColumn) {
                if (todayPush.isNotEmpty()) {
                    item {
                        itemTextSubtitle(stringResource(R.string.notification_center_today))
                    }
                    // Keys come from push.id across both sections, and LazyColumn rejects a key
                    // used twice. An id repeated within one list, or shared by todayPush and
                    // previousPush, therefore fails at layout. The index given to onClick counts
                    // within todayPush only.
                    itemsIndexed(
                        todayPush,
                        key = { _, push -> push.id },
                    ) { itemIndex, itemModel ->
                        ItemList(
                            context = context,
                            itemModel = itemModel,
                            isToday = true
                        ) { deeplink: String, notification: NotificationCenterModel ->
                            onClick.invoke(deeplink, notification, itemIndex)
                        }
                    }
                    // The previous section gets its header only when a today section is shown
                    // above it.
                    if (previousPush.isNotEmpty()) {
                        item {
                            itemTextSubtitle(stringResource(R.string.notification_center_previous))
                        }
                        // itemIndex restarts at 0 here, so onClick's index is a position within
                        // previousPush, not the whole list. For example, the first previous row
                        // after three today rows reports 0, not 3.
                        itemsIndexed(
                            previousPush,
                            key = { _, push -> push.id },
                        ) { itemIndex, itemModel ->
                            ItemList(
                                context = context,
                                itemModel = itemModel,
                                isToday = false
                            ) { deeplink: String, notification: NotificationCenterModel ->
                                onClick.invoke(deeplink, notification, itemIndex)
                            }
                        }
                    }
                } else if (previousPush.isNotEmpty()) {
                    // With no today rows, previous rows are listed without any section header.
                    itemsIndexed(
                        previousPush,
                        key = { _, push -> push.id },
                    ) { itemIndex, itemModel ->
                        ItemList(
                            context = context,
                            itemModel = itemModel,
                            isToday = false
                        ) { deeplink: String, notification: NotificationCenterModel ->
                            onClick.invoke(deeplink, notification, itemIndex)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Section header text, indented 10dp and spaced 20dp below the row above it.
 */
@Composable
private fun itemTextSubtitle(string: String) {
    Text(
        string,
        color = AppColors.Ink,
        modifier = Modifier.padding(start = 10.dp, top = 20.dp),
        fontSize = 14.sp
    )
}
