/*
 * Actions the delete-pack confirmation flow sends upward: two button clicks, each carrying its
 * label's resource id, and two result outcomes.
 */
package lorlafen

sealed class DeleteActiveMonthlyPackActions {

	data object OnSuccess : DeleteActiveMonthlyPackActions()

	data object OnError : DeleteActiveMonthlyPackActions()

	data class OnClickConfirm(val element: Int) : DeleteActiveMonthlyPackActions()

	data class OnClickCancel(val element: Int) : DeleteActiveMonthlyPackActions()
}
