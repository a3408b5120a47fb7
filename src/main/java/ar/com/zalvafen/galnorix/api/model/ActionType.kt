/*
 * Pairs each action type with a string in jsonProperty; one constant exists.
 */
package ar.com.zalvafen.galnorix.api.model

enum class ActionType(val jsonProperty: String) {
    RECHARGE("recarga")
}
