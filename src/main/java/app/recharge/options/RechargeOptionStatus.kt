/*
 * Lists three status values: two failure cases and a loading state.
 */
package app.recharge.options

enum class RechargeOptionStatus {
    MP_COULD_NOT_RECHARGE,
    MP_COULD_NOT_OPEN_THE_APP,
    LOADING,
}
