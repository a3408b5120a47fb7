/*
 * Defines the events of the account details screen. Both logout dialog events carry the dialog's
 * MutableState<Boolean>, and the show event also carries the MyAccountMenuItem. Modal button
 * events carry the button name, and a menu item click carries the item's id and name.
 */
package account.details

import androidx.compose.runtime.MutableState
import telecom.myaccount.menu.MyAccountMenuProvider.MyAccountMenuId
import telecom.myaccount.menu.MyAccountMenuProvider.MyAccountMenuItem

sealed class MyAccountDetailsEvent {
    data class OnCloseLogoutDialog(val dialogState: MutableState<Boolean>) : MyAccountDetailsEvent()
    data class OnShowLogoutDialog(val dialogState: MutableState<Boolean>, val menuItem: MyAccountMenuItem) : MyAccountDetailsEvent()
    data class OnModalPrimaryButtonClick(val buttonName: String) : MyAccountDetailsEvent()
    data class OnModalSecondaryButtonClick(val buttonName: String) : MyAccountDetailsEvent()
    data class OnMenuItemClick(var itemId: MyAccountMenuId, var itemName: String) :
        MyAccountDetailsEvent()
}
