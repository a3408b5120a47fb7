package ar.com.zalvafen.galnorix

import backend.BackendServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** [email]'s sign-in with a password from the app's start, up to the onboarding's `Omitir`; `CODE` types the code sent. */
fun signIn(email: String) = listOf(
    "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=$email",
    "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
    "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir",
)

/**
 * Signs [email] in with a password (the policies accepted earlier, so the dashboard follows the onboarding) and drives
 * [after], each step through [each] with what the driver has printed so far; returns all it printed.
 */
fun signedIn(email: String, vararg after: String, each: (String?, String) -> String? = { step, _ -> step }): String {
    BackendServer.store().findUser(email).acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
    return driven(AppStart(), email, signIn(email) + "wait 3" + after, each)
}

/**
 * Drives [app] from the start through [steps] (`CODE` types the sign-in code the stand-in sent [email]),
 * each step through [each] with what the driver has printed so far; returns all it printed.
 */
fun driven(app: AppStart, email: String, steps: List<String>, each: (String?, String) -> String? = { step, _ -> step }): String {
    val left = ArrayDeque(steps)
    val shown = ByteArrayOutputStream()
    val out = System.out
    System.setOut(PrintStream(shown, true))
    try {
        app.drive {
            when (val step = left.removeFirstOrNull()) {
                "CODE" -> "type Código=" + BackendServer.store().otps.getValue(email)
                else -> each(step, shown.toString())
            }
        }
    } catch (e: Throwable) {
        throw AssertionError(shown.toString(), e)
    } finally {
        System.setOut(out)
    }
    return shown.toString()
}

/** [signedIn]'s journey; returns each step's screen (or the browser's page) by the step's number. */
fun journey(email: String, vararg after: String): Map<String, String> = signedIn(email, *after).split("--- step ")
    .associate { it.substringBefore(':').trim() to it.substringAfter("screen: ", it.substringAfter("browser: ", "")) }
