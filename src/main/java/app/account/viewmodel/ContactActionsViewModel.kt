/*
 * Reports menu clicks through ContactInteractor: the menu id and the section "content" are set
 * before the UI interaction is tracked. Back presses are tracked as back navigation.
 */
package app.account.viewmodel

import app.interactor.ContactInteractor
import telecom.myaccount.menu.MyAccountMenuProvider.MyAccountMenuId
import app.viewmodel.BaseViewModel2

class ContactActionsViewModel(private val interactorActions: ContactInteractor) : BaseViewModel2(interactorActions) {

    fun trackMenuClick(element: String, menuId: MyAccountMenuId) {
        interactorActions.setMenuId(menuId)
        interactorActions.setSection("content")
        interactorActions.trackUIInteraction(element)
    }

    override fun trackBackUiInteraction() {
        interactorActions.trackBackNavigation()
    }
}
