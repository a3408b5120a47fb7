/*
 * Callback that receives an OTP, passed as a string.
 */
package ar.com.zalvafen.login.interfaces

interface OTPReceiverListener {

    fun onOTPReceived(otp: String)

}
