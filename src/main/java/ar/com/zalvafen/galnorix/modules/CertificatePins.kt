/*
 * Loads the certpins native library on first use and returns its strings as a list.
 */
package ar.com.zalvafen.galnorix.modules

object CertificatePins {
    init {
        System.loadLibrary("certpins")
    }

    fun getPins(): List<String> = nativeGetPins().toList()

    private external fun nativeGetPins(): Array<String>
}
