/*
 * Runs the OTP model against the in-process backend. It requests a code, saves a password with a
 * wrong code and then with the right one, and then signs in through ForgerockRepository with the
 * new password. The tokenCheck from the first call goes into every save, and the right code is
 * read from the backend store's otps map, not from a message.
 */
package ar.com.zalvafen.login.models

import androidx.test.core.app.ApplicationProvider
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.login.api.BusinessErrorApiResponse
import ar.com.zalvafen.login.api.SuccessApiResponse
import ar.com.zalvafen.login.api.model.OTPModel
import ar.com.zalvafen.login.api.otpService.OTPService
import ar.com.zalvafen.login.view.model.ForgerockDataModel
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Password recovery (and registration, on the same calls): the code the stand-in sends is checked when the new password is saved. */
@RunWith(AppRunner::class)
class PasswordRecoveryJourneyTest {
    @Test
    fun theSentCodeSetsTheNewPasswordAndAWrongCodeIsRefused() = runBlocking {
        val otp = OTPModel(OTPService())
        // The second argument is left empty, and the tokenCheck in the reply ties both saves below
        // to this request.
        val check = (otp.getOtpCode("carla@example.com", "", "AR") as SuccessApiResponse).body.tokenCheck

        val wrong = otp.saveNewPassword("carla@example.com", "Nueva2024x", check, "wrong")
        // The cast fails the test if the wrong code gives anything other than a business error,
        // which must carry 401.
        assertEquals(401, (wrong as BusinessErrorApiResponse).businessError.code)

        val code = BackendServer.store().otps.getValue("carla@example.com")
        assertTrue(otp.saveNewPassword("carla@example.com", "Nueva2024x", check, code) is SuccessApiResponse)
        // initializeArgentina and logout run before login, so the sign-in starts from no session.
        val repository = ForgerockRepository.getInstance(ApplicationProvider.getApplicationContext())
        repository.initializeArgentina()
        repository.logout()
        assertNotNull(repository.login(ForgerockDataModel("carla@example.com", "Nueva2024x", "")).sessionToken)
    }
}
