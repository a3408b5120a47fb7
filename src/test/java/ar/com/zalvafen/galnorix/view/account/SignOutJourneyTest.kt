/*
 * Signs ana in, walks through Seguridad with its terms and token screens, signs out and signs
 * bruno in within the same app run, then checks one screen from each stage. The callback turns the
 * "CODE bruno" marker into typing the code the backend stored for bruno, since the driver's own
 * CODE step looks up only ana's email.
 */
package ar.com.zalvafen.galnorix.view.account

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Mi cuenta's Seguridad and sign-out from the app's start: ana reads the terms and opens the token, signs out from the
 * dialog and bruno signs in on the same phone.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class SignOutJourneyTest {
    @Test
    fun customerSignsOutAndAnotherSignsIn() {
        val store = BackendServer.store()
        // Same keys and values that signedIn stores for ana before her sign-in.
        store.findUser("bruno@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        // The steps after "wait 4" repeat signIn's password sign-in for bruno, without "tap
        // Omitir".
        val screens = signedIn("ana@example.com",
            "tap ic_my_account", "tap Seguridad", "tap Términos y condiciones", "back", "tap Token", "back", "back",
            "tap Cerrar sesión", "tap Cerrar sesión#2", "wait 4",
            "tap Ingresar con contraseña", "type Número de línea o correo electrónico=bruno@example.com", "tap Continuar",
            "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE bruno", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "wait 3",
        ) { step, _ -> if (step == "CODE bruno") "type Código=" + store.otps.getValue("bruno@example.com") else step }.split("--- step ")
        // Each chunk starts with the step's number, a colon and its action, so endsWith matches on
        // the action text.
        fun screen(action: String) = screens.first { it.substringBefore('\n').endsWith(": $action") }.substringAfter("screen: ")
        val terms = screen("tap Términos y condiciones")
        assertTrue(terms, terms.startsWith("ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity") && "Condiciones del servicio" in terms)
        val token = screen("tap Token")
        assertTrue(token, token.startsWith("ar.com.zalvafen.galnorix.view.security.SecurityActivity") && "No tenés operaciones pendientes" in token)
        // The step after the wait must show the login module's WelcomeActivity.
        val signedOut = screen("wait 4")
        assertTrue(signedOut, signedOut.startsWith("ar.com.zalvafen.login.view.welcome.WelcomeActivity"))
        val dashboard = screens.last().substringAfter("screen: ")
        // The last chunk is bruno's final wait; his dashboard must list Prepago as a whole text
        // line of its own.
        assertTrue(dashboard, dashboard.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity") && "  Prepago\n" in dashboard)
    }
}
