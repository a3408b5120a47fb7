package ar.com.zalvafen.login.models

import androidx.test.core.app.ApplicationProvider
import ar.com.zalvafen.login.view.model.ForgerockDataModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import ar.com.zalvafen.galnorix.AppRunner

/** Signing in with user and password: the app's ForgeRock journey against the backend stand-in's customers. */
@RunWith(AppRunner::class)
class SignInJourneyTest {
    private lateinit var repository: ForgerockRepository

    @Before
    fun start() {
        repository = ForgerockRepository.getInstance(ApplicationProvider.getApplicationContext())
        repository.initializeArgentina()
        repository.logout()
    }

    @Test
    fun storedCustomerAndPasswordOpenASession() = runBlocking {
        val session = repository.login(ForgerockDataModel("ana@example.com", "Clave123", ""))

        assertNotNull(session.sessionToken)
        assertTrue(repository.hasSession())
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServersMessage() = runBlocking {
        val error = runCatching { repository.login(ForgerockDataModel("ana@example.com", "Clave999", "")) }.exceptionOrNull()

        assertNotNull(error)
        assertTrue(error.toString(), error!!.message.orEmpty().contains("Usuario o clave incorrectos"))
        assertFalse(repository.hasSession())
    }
}
