/*
 * Three action kinds, each paired with its lowercase string value.
 */
package ar.com.zalvafen.galnorix.view.model

enum class HrefActionType(val value: String) {

    CALL("call"),
    RECHARGE("recharge"),
    OFFICE("office")
}
