/*
 * Input events: an add carrying an Int, and each text change.
 */
package app.autodebit.events

sealed class CbuInputAction {
    data class OnAddCbu(val element: Int) : CbuInputAction()
    data class InputCbuOnTextChange(val cbu: String) : CbuInputAction()
}
