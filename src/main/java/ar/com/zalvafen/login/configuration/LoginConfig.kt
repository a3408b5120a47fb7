/*
 * Holds process-wide login settings; the lateinit URLs must be assigned before any read.
 */
package ar.com.zalvafen.login.configuration

class LoginConfig {
    companion object {
        lateinit var baseUrl: String
        lateinit var lineNumberUrl: String

        var showCountryChooser: Boolean = false
        var argentineanTermsAccepted: Boolean = false
    }
}
