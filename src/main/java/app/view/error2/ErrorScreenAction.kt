/*
 * Lists the user actions an error screen reports: checkbox toggle, article navigation,
 * acknowledgement.
 */
package app.view.error2

sealed class ErrorScreenAction {
    data class CheckedNotWantToSeeMessageAction(val isChecked: Boolean, val element: String) : ErrorScreenAction()
    data object GoToArticleAction : ErrorScreenAction()
    data object UnderstoodAction : ErrorScreenAction()
}
