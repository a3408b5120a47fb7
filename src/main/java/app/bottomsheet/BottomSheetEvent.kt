package app.bottomsheet

/**
 * Header actions of the quick access sheet: Loading starts editing, Success closes the sheet
 * without saving, Error saves the edited list and closes it.
 */
sealed class BottomSheetEvent {
    data object Loading : BottomSheetEvent()
    data object Success : BottomSheetEvent()
    data object Error : BottomSheetEvent()
}
