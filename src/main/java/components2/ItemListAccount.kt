/*
 * Renders one row of the account menu: a 28dp icon slot, the item's title and a trailing icon, all
 * drawn in one shared tint. Click handling comes from ClickableModifiers.menuItemClickable, which
 * gets the selected and disabled flags plus a lambda. When that lambda runs it turns the item's
 * title resource into text and sends an OnMenuItemClick event with the item's id and that text
 * through onClick.
 */
package components2

import mapping.ClickableModifiers
import telecom.myaccount.menu.MyAccountMenuProvider.MyAccountMenuId
import telecom.myaccount.menu.MyAccountMenuProvider.MyAccountMenuItem
import account.details.MyAccountDetailsEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppTypography as Typography
import app.res.DrawableIds

@Composable
fun ItemListAccount(
    isSelected: Boolean,
    isMySimAllowed : Boolean=false,
    item: MyAccountMenuItem,
    modifier: Modifier = Modifier,
    onClick : (MyAccountDetailsEvent) -> Unit
) {
    val context = LocalContext.current
    // isMySimSelected is true only for the MY_SIM item when isMySimAllowed is true. It drives both
    // the Rose tint and isDisabled. Example: MY_SIM with isSelected false and isMySimAllowed true
    // still gets the Rose tint.
    val isMySim =  item.id == MyAccountMenuId.MY_SIM
    val isMySimSelected = isMySim && isMySimAllowed
    val iconTint = if (isSelected || isMySimSelected) AppColors.Rose else AppColors.Onyx

    // Notifying onClick captured interactions
    val clickableModifierData =
        ClickableModifiers.menuItemClickable(
            modifier,
            isSelected = isSelected,
            isDisabled = isMySimSelected
        ) {
            // The title is looked up through the captured Context when the click fires, so the
            // event carries the localized text rather than the resource id.
            val menuItemTitle = context.getString(item.title)
            onClick(MyAccountDetailsEvent.OnMenuItemClick(item.id, menuItemTitle))
        }

    Row(
        modifier= clickableModifierData
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.size(28.dp)) {
            Icon(
                painter = painterResource(item.icon),
                contentDescription = null,
                tint = iconTint,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // weight(1f) gives the title all the width left in the row, which pushes the trailing icon
        // to the end.
        Text(
            text = stringResource(item.title),
            style = Typography.styles().itemTitle,
            color = iconTint,
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f)
        )

        Icon(
            painter = painterResource(DrawableIds.ic_item_trailing),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp),
            tint = iconTint
        )
    }
}
