/*
 * Exercises ForgerockRepository's login against the backend's customers, and LineNumberService's
 * lookup against a server that never replies. The repository is a singleton fetched with the
 * application context, so start initializes it and logs out before each test to begin without a
 * session. The lookup test turns on a remote config flag by writing into FirebaseRemoteConfig's
 * private active map, and points LoginConfig at a local listening socket.
 */
package ar.com.zalvafen.login.models

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.test.core.app.ApplicationProvider
import ar.com.zalvafen.login.api.lineNumberService.LineNumberService
import ar.com.zalvafen.login.configuration.LoginConfig
import ar.com.zalvafen.login.view.model.ForgerockDataModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import ar.com.zalvafen.galnorix.AppRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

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
        // runCatching turns the refused login into a value, so the test can check the thrown
        // message; a login that returned normally would leave error null and fail the next
        // assertion.
        val error = runCatching { repository.login(ForgerockDataModel("ana@example.com", "Clave999", "")) }.exceptionOrNull()

        assertNotNull(error)
        assertTrue(error.toString(), error!!.message.orEmpty().contains("Usuario o clave incorrectos"))
        assertFalse(repository.hasSession())
    }

    @Test
    fun lineNumberLookupGivesUpWhenItsServerNeverAnswers() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The operator's console turns the lookup on
        @Suppress("UNCHECKED_CAST")
        val flags = FirebaseRemoteConfig::class.java.getDeclaredField("active")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>
        // The map reached by reflection holds the active values, so the flag reads as set without
        // any fetch.
        flags["LOGIN_GET_PHONENUMBER"] = "true"
        // ServerSocket(0) binds a free port and listens but never reads or replies; the connection
        // can still be made, so the lookup's request hangs until the service gives up. use closes
        // the socket at the end.
        ServerSocket(0).use { silent ->
            LoginConfig.lineNumberUrl = "http://127.0.0.1:${silent.localPort}/msisdn.php"
            val result = CompletableFuture<String?>()
            // Unconfined runs the lookup on this thread up to its first suspension, which
            // registers the network callback before the next line looks for it; the future takes
            // the result from whichever thread resumes the coroutine.
            CoroutineScope(Dispatchers.Unconfined).launch { result.complete(LineNumberService(context).getLineNumber()) }
            // Picks the callback whose class name starts with LineNumberService's name; single
            // fails if there is none or more than one.
            val callback = shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks
                .single { it.javaClass.name.startsWith(LineNumberService::class.java.name) }
            // The mobile network arrives on the system's callback thread; its server takes the connection and never answers
            thread { callback.onAvailable(object : Network(1) { override fun openConnection(url: URL) = url.openConnection() }) }

            // The lookup must give up and yield null within ten seconds; otherwise get throws and
            // the test fails.
            assertNull(result.get(10, TimeUnit.SECONDS))
        }
        // Removes the flag so that later code reads the lookup as off again.
        flags.remove("LOGIN_GET_PHONENUMBER")
    }
}
