/*
 * Recharge kinds for AutoPayRequest's "type" field; with no @Json names, JSON strings must match
 * the constant names exactly.
 */
package ar.com.zalvafen.galnorix.api.model

enum class AutoPayRechargeType {
    SCHEDULE_MONTHLY,
    SCHEDULE_FREQUENCY,
    PACK
}
