/*
 * Enumerates four recharge action kinds; the enum carries no data or behavior.
 */
package ar.com.zalvafen.galnorix.view.recharge

enum class RechargeActionType {
    RECHARGE_SOS,
    RECHARGE_CARD,
    VIEW_HISTORY,
    RECHARGE_TO_OTHERS
}
