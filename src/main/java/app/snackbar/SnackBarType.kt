package app.snackbar

/**
 * Lists the snackbar kinds. SnackBarManager reads the constant's name from an intent extra and
 * picks a message for each one.
 */
enum class SnackBarType {
    SOS_SUCCESS,
    SOS_PACK_SUCCESS,
    PACKS_SUCCESS,
    PASSES_SUCCESS,
    AVATAR_SUCCESS,
    BILL_DOWNLOAD,
    RECHARGE_SUCCESS,
    RECHARGE_OTHER_LINE_SUCCESS,
    RECHARGE_OTHER_LINE_ERROR,
    RECHARGE_MP_SUCCESS,
    CUSTOM_WEB_VIEW_EVENT,
    OPERATION_SUCCESS,
    OPERATION_REJECTED
}
