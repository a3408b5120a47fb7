package navigation

import app.snackbar.SnackBarType

/**
 * What the home shows on arriving from a benefit's activation: the snack bar of the operation's
 * outcome.
 */
object MainScreenTarget {
    val SUMMER_BENEFIT_SUCCESS = SnackBarType.OPERATION_SUCCESS
    val WORLD_BENEFIT_SUCCESS = SnackBarType.OPERATION_SUCCESS
    val FLOW_BENEFIT_SUCCESS = SnackBarType.OPERATION_SUCCESS
    val PRE_BENEFIT_SUCCESS = SnackBarType.OPERATION_SUCCESS
    val CONVERGENT_FLOW_BENEFIT_SUCCESS = SnackBarType.OPERATION_SUCCESS
    val BENEFIT_NEW_CLIENTS_SUCCESS = SnackBarType.OPERATION_SUCCESS
    val BENEFIT_NEW_CLIENTS_ERROR = SnackBarType.OPERATION_REJECTED
    val DUPLICATE_BENEFIT_SUCCESS = SnackBarType.OPERATION_SUCCESS
    val DATA_TETHERING_SUCCESS = SnackBarType.OPERATION_SUCCESS
    val DATA_TETHERING_ERROR = SnackBarType.OPERATION_REJECTED
    val DATA_SHARING_SEND_SUCCESS = SnackBarType.OPERATION_SUCCESS
    val GENERIC_BENEFIT_SUCCESS = SnackBarType.OPERATION_SUCCESS
}
