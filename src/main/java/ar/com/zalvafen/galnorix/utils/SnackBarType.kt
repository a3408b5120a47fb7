/*
 * Outcomes a snack bar reports; handleIntent turns each constant's exact name, taken from an
 * Intent extra, into a bar.
 */
package ar.com.zalvafen.galnorix.utils

enum class SnackBarType {
    SOS_SUCCESS,
    RESET_SUCCESS,
    PACKS_SUCCESS,
    PASSES_SUCCESS,
    GIGA_BENEFIT_SUCCESS,
    GIGA_BENEFIT_ERROR,
    AVATAR_SUCCESS,
    BILL_DOWNLOAD,
    AUTO_DEBIT_SUCCESS,
    RECHARGE_SUCCESS,
    RECHARGE_OTHER_LINE_SUCCESS,
    RECHARGE_OTHER_LINE_ERROR,
    DATA_TETHERING_SUCCESS,
    DATA_TETHERING_ERROR
}
