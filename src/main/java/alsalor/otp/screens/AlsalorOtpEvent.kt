/*
 * Models the OTP screen's user actions as a closed set: a send-code click and a chosen line.
 */
package alsalor.otp.screens

sealed class AlsalorOtpEvent {
    data class OnSendCodeClicked(private val element: String, private val showSelectLines: Boolean) :
        AlsalorOtpEvent() {
        fun getShowSelectLines(): Boolean {
            return showSelectLines
        }
    }

    data class OnLineSelected(val lineNumber: String) : AlsalorOtpEvent()
}
