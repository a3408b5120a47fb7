package ar.com.zalvafen.galnorix.view.savedCards

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.AppStart
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Saved cards from the app's start: elena's number that fails the check is refused; she adds a Mastercard beside her Visa, deletes the Visa and the Mastercard remains. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class SavedCardsJourneyTest {
    @Test
    fun addOneDeleteTheOther() {
        BackendServer.store().findUser("elena@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=elena@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap ic_my_account", "tap Tarjetas guardadas", "tap Agregar tarjeta", "type Número de tarjeta=5555555555554445",
            "type Fecha de vencimiento=0830", "type Código de seguridad=321", "tap Continuar",
            "type Número de tarjeta=5555555555554444", "tap Continuar", "tap Confirmar", "wait 2",
            "back", "tap Tarjetas guardadas", "tap core_placeholder_icon#2", "tap Eliminar", "wait 2",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("elena@example.com")
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        val screens = shown.toString().split("--- step ").associate { it.substringBefore(':').trim() to it.substringAfter("screen: ", "") }
        val refused = screens.getValue("20")
        assertTrue(refused, refused.startsWith("ar.com.zalvafen.galnorix.view.creditCard.CardActivity") && "  Tarjeta inválida\n" in refused)
        val list = screens.getValue("29")
        assertTrue(list, list.startsWith("ar.com.zalvafen.galnorix.view.savedCards.SavedCardsActivity"))
        assertTrue(list, "  Mastercard\n" in list && "  Terminada en 4444\n" in list && "1111" !in list)
        assertEquals(listOf("5555555555554444"), BackendServer.store().findUser("elena@example.com").cards.map { it.number })
    }
}
