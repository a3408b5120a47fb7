/*
 * Callbacks for an OTP service call: a token string on success, or an error code.
 */
package ar.com.zalvafen.login.interfaces

interface OTPCallServiceListener {
    fun onSucessResponse(tokenCheck:String)
    fun onErrorResponse(errorCode:Int)
    fun onBusinessErrorResponse(businessErrorCode: Int)
}
