/*
 * Writes a session through the manager that CommonsApplication builds, and reads it back through a
 * new SessionModule on the same context.
 */
package mapping

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.model.MobileService
import app.model.PostLogin
import app.model.ServiceInfo
import com.zendalix.mobile.commons.CommonsApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ar.com.zalvafen.galnorix.AppRunner
import session.SessionModule

/** The signed-in session kept in the app's database: what a later start reads back. */
@RunWith(AppRunner::class)
class SessionManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun sessionAndRoamingSurviveANewManager() = runBlocking {
        // init must run before sessionModule is read, and the assertions below need a store that
        // starts with no session and roaming off.
        CommonsApplication.init(context)
        val manager = CommonsApplication.sessionModule.sessionManager
        assertNull(manager.getSession())
        assertFalse(manager.isRoaming())

        val other = MobileService(serviceId = "1155550004", logged = false, market = "PLAN")
        val logged = MobileService(serviceId = "1155550002", logged = true, market = "PREPAID")
        // The logged service is also first in the services list, and the other service, not
        // logged, is stored with it.
        manager.setSession(PostLogin(serviceLogged = logged, services = mutableListOf<ServiceInfo>(logged, other)))
        manager.setRoamingActive(true)

        // Reading through a separate SessionModule checks what the first manager stored, as a
        // later start would.
        val later = SessionModule(context).sessionManager
        val session = later.getSession()
        assertEquals("1155550002", session?.currentService?.serviceId)
        // Both services come back, not just the logged one.
        assertEquals(2, session?.services?.size)
        assertTrue(later.isRoaming())
    }
}
