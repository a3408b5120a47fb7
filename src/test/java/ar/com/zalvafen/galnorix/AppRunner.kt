package ar.com.zalvafen.galnorix

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric's runner with the backend stand-in started (inside the sandbox, where the tests reach it) before the
 * Application starts, so that GalnorixApplication points every backend host at it, and with the manifest's content
 * providers installed first, as a device does: Firebase's init provider then starts the default FirebaseApp.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun configureSandbox(sandbox: Sandbox, method: FrameworkMethod) {
        super.configureSandbox(sandbox, method)
        val backend = sandbox.robolectricClassLoader.loadClass("backend.BackendServer")
        if (backend.getMethod("store").invoke(null) == null) {
            backend.getMethod("start", Int::class.javaPrimitiveType).invoke(null, 0)
            urls[sandbox] = System.getProperty("galnorix.backend")
        }
        // each sandbox has its own stand-in: the app under test calls the one its test looks at
        System.setProperty("galnorix.backend", urls.getValue(sandbox))
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
    }

    private companion object {
        val urls = HashMap<Sandbox, String>()
    }
}
