/*
 * Defines the user events and result signals that remember-device views send through one callback.
 */
package rememberdevice.view

sealed class RememberDeviceAction {
    data class OnItemSelected(val index:Int): RememberDeviceAction()
    data object OnContinueClick:RememberDeviceAction()
    data class OnFailure(val errorCode:Int, val errorCodeMessage:String?):RememberDeviceAction()
    data object OnSuccess:RememberDeviceAction()
}
