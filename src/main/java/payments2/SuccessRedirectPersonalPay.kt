/*
 * Holds a redirect callback URL, empty by default, with a readable toString.
 */
package payments2

data class SuccessRedirectPersonalPay(
    val callbackUrl: String = ""
) {
    override fun toString(): String {
        return "SuccessRedirectPersonalPay(callbackUrl=$callbackUrl)"
    }
}
