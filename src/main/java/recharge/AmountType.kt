/*
 * Sign of a row amount, which selects its text format and color in RechargeAdapter.
 */
package recharge

enum class AmountType {
    PLUS,
    LESS,
    UNKNOWN
}
