/*
 * Numbers the three mobile registration screens 1 to 3, in flow order.
 */
package ar.com.zalvafen.login.models

enum class RegistryPage(val position : Int) {
    MOBILE_REGISTRY_PAGE(1),
    MOBILE_REGISTRY_OTP_CODE(2),
    MOBILE_REGISTRY_PASSWORD_PAGE(3)
}
