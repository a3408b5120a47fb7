/*
 * Callback that receives an OTP string once one arrives.
 */
package ar.com.zalvafen.login.api.otpService

interface OTPReceiverListener {

    fun onOTPReceived(otp: String)
}
