/*
 * Wraps one ForgerockInterface, built as a ForgerockAuthenticator on the application context, and
 * forwards each call to it, so every login screen shares one sign-in state. Most methods pass
 * straight through, while the OTP request methods choose between a first request and a resend.
 */
package ar.com.zalvafen.login.models

import android.content.Context
import ar.com.zalvafen.login.utils.forgerock.ForgerockAuthenticator
import ar.com.zalvafen.login.utils.forgerock.ForgerockInterface
import ar.com.zalvafen.login.view.model.ForgerockDataModel
import ar.com.zalvafen.login.view.model.ForgerockDeviceProfileResponse
import ar.com.zalvafen.login.view.model.ForgerockOTPDataModel
import ar.com.zalvafen.login.view.model.ForgerockOnOTPSentResponse
import org.forgerock.android.auth.FRSession
import org.forgerock.android.auth.UserInfo

/**
 * The one entry point of the login screens to the sign-in journeys, over [ForgerockInterface].
 */
class ForgerockRepository private constructor(private val forgerock: ForgerockInterface) {

    /**
     * Read from the interface on each access; nothing is stored here.
     */
    val deviceId: String
        get() = forgerock.getDeviceId()

    fun initializeArgentina() = forgerock.initializeArgentina()

    fun initializeUruguay() = forgerock.initializeUruguay()

    fun hasSession(): Boolean = forgerock.hasSession()

    fun logout(method: LogoutMethod? = null) = forgerock.logout(method)

    suspend fun getTokenId(email: String? = null): String? = forgerock.getTokenId(email)

    suspend fun getUserInfo(): UserInfo? = forgerock.getUserInfo()

    suspend fun login(model: ForgerockDataModel): FRSession = forgerock.login(model)

    suspend fun loginOTP(code: String): FRSession? = forgerock.loginOTP(code)

    suspend fun sendOTPCode(model: ForgerockOTPDataModel): Boolean = forgerock.sendCodeOTP(model)

    /**
     * Of the model, only userName and recaptchaToken reach the journey.
     */
    suspend fun startLoginProcess(model: ForgerockDataModel): Boolean =
        forgerock.startLoginProcess(model.userName, model.recaptchaToken)

    suspend fun setEmailLoginPassword(password: String): Boolean = forgerock.setEmailLoginPassword(password)

    suspend fun executeDeviceProfileCallback(): ForgerockDeviceProfileResponse =
        forgerock.executeDeviceProfileCallback()

    suspend fun saveDeviceFingerPrint(save: Boolean): FRSession = forgerock.saveDeviceFingerPrint(save)

    /** A resend goes back to the step before the code was sent and asks again. */
    suspend fun requestOTPLineNumber(isResendCode: Boolean): Boolean {
        if (isResendCode) forgerock.restoreOtpInitialNode()
        return forgerock.requestOTPLineNumber()
    }

    /**
     * Unlike the line-number path, an email resend is a single call whose result is returned as
     * is; requestOtpCodeForEmail runs only on a first request.
     */
    suspend fun requestOtpCodeForEmail(isResendCode: Boolean): Boolean =
        if (isResendCode) forgerock.setResendActionForNodeAndGoBackToPreviousNode()
        else forgerock.requestOtpCodeForEmail()

    suspend fun setOTPForLineNumber(code: String): ForgerockOnOTPSentResponse =
        forgerock.setOTPForLineNumber(code)

    suspend fun sendOtpCodeForEmail(code: String): ForgerockOnOTPSentResponse =
        forgerock.validateOtpCodeForEmail(code, false)

    fun restoreOtpInitialNode() = forgerock.restoreOtpInitialNode()

    companion object {
        @Volatile
        private var instance: ForgerockRepository? = null

        // Double-checked locking: the unsynchronized read returns a built instance cheaply,
        // @Volatile makes a newly built one visible to other threads, and the second check inside
        // synchronized stops two threads from each building one. Only the first caller's context
        // is used, and only its application context is kept.
        fun getInstance(context: Context): ForgerockRepository =
            instance ?: synchronized(this) {
                instance ?: ForgerockRepository(ForgerockAuthenticator(context.applicationContext)).also { instance = it }
            }
    }
}
