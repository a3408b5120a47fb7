package ar.com.zalvafen.galnorix

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric's runner with the backend stand-in started (inside the sandbox, where the tests reach it) before the
 * Application starts, so that GalnorixApplication points every backend host at it, and with the manifest's content
 * providers installed first, as a device does: Firebase's init provider then starts the default FirebaseApp.
 * Each test runs in a sandbox of its own, as each start of the app on a phone is a new process: the sign-in
 * library and the SDKs keep their state in static fields, so a second journey in a shared sandbox would start
 * where the first one left off (and ML Kit, started by its provider, refuses a second start).
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .addInstrumentedPackage("sandbox.of." + method.declaringClass.name + "." + method.name)
            .build()

    override fun configureSandbox(sandbox: Sandbox, method: FrameworkMethod) {
        super.configureSandbox(sandbox, method)
        val backend = sandbox.robolectricClassLoader.loadClass("backend.BackendServer")
        if (backend.getMethod("store").invoke(null) == null) {
            // the stand-in of the previous test's sandbox is done with: that sandbox is not used again
            running?.getMethod("stop")?.invoke(null)
            backend.getMethod("start", Int::class.javaPrimitiveType).invoke(null, 0)
            running = backend
            url = System.getProperty("galnorix.backend")
        }
        // the app under test calls the stand-in of its own sandbox
        System.setProperty("galnorix.backend", url!!)
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
    }

    private companion object {
        var running: Class<*>? = null
        var url: String? = null
    }
}
