/*
 * Declares the login steps a client must provide: password login, OTP by phone line or by email,
 * device profiling and fingerprint saving, user info, token and session checks, logout, and setup
 * for Uruguay or Argentina. Most steps are suspending, so callers run them inside a coroutine.
 */
package ar.com.zalvafen.login.utils.forgerock

import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.view.model.ForgerockDataModel
import ar.com.zalvafen.login.view.model.ForgerockDeviceProfileResponse
import ar.com.zalvafen.login.view.model.ForgerockOTPDataModel
import ar.com.zalvafen.login.view.model.ForgerockOnOTPSentResponse
import org.forgerock.android.auth.FRSession
import org.forgerock.android.auth.UserInfo

/**
 * Login flow operations, one step per method; FRSession results come from the login library as named.
 */
interface ForgerockInterface {

    suspend fun login(forgerockDataModel: ForgerockDataModel): FRSession

    suspend fun loginOTP(code: String): FRSession

    /**
     * Not suspending, like hasSession, logout and the two initializers, so it can be called
     * outside a coroutine.
     */
    fun getDeviceId(): String

    suspend fun executeDeviceProfileCallback(): ForgerockDeviceProfileResponse

    suspend fun saveDeviceFingerPrint(accepted: Boolean): FRSession

    suspend fun getUserInfo(): UserInfo

    suspend fun startLoginProcess(email: String, password: String): Boolean

    fun hasSession():Boolean

    suspend fun setEmailLoginPassword(password: String):Boolean

    suspend fun requestOTPLineNumber(): Boolean

    suspend fun setOTPForLineNumber(lineNumber: String): ForgerockOnOTPSentResponse

    suspend fun sendCodeOTP(forgerockOTPDataModel: ForgerockOTPDataModel): Boolean

    suspend fun requestOtpCodeForEmail(): Boolean

    suspend fun validateOtpCodeForEmail(code: String, resendCode: Boolean): ForgerockOnOTPSentResponse

    suspend fun setResendActionForNodeAndGoBackToPreviousNode(): Boolean

    /**
     * Returns nothing, so unlike the other OTP steps it gives the caller no result to check.
     */
    fun restoreOtpInitialNode()

    /**
     * email defaults to null so callers may omit it, and the nullable result means callers must
     * handle a missing token.
     */
    suspend fun getTokenId(email: String? = null): String?

    fun logout(logoutMethod: LogoutMethod? = null)

    fun initializeUruguay()

    fun initializeArgentina()

}
