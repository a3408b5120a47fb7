package ar.com.zalvafen.galnorix.view.autodebit

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.AppStart
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import backend.BackendServer
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Automatic debit from the app's start: diego signs up with a CBU, changes it to a card, then cancels it. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class AutoDebitJourneyTest {
    @Test
    fun signUpByCbuChangeToCardAndCancel() {
        BackendServer.store().findUser("diego@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=diego@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
            "tap Débito automático", "tap Adherí un medio de pago", "tap CBU", "type CBU=2850590940090418135201",
            "tap Agregar CBU", "tap Adherir débito automático", "tap Entendido",
            "tap Cambiar medio de pago", "tap Tarjeta de crédito", "type Número de tarjeta=4509953566233704",
            "type Fecha de vencimiento=1128", "tap Continuar", "tap Modificar", "tap Entendido",
            "tap Dar de baja", "tap Sí, dar de baja",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("diego@example.com")
                    else -> step
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        val screens = shown.toString().split("--- step ").associate { it.substringBefore(':').trim() to it.substringAfter("screen: ", "") }
        val byCbu = screens.getValue("20")
        assertTrue(byCbu, byCbu.startsWith("ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity") && "  Cuenta **** 5201\n" in byCbu)
        val byCard = screens.getValue("27")
        assertTrue(byCard, byCard.startsWith("ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity") && "  Tarjeta Visa\n" in byCard && "5201" !in byCard)
        assertTrue(screens.getValue("29"), "  Diste de baja el débito automático\n" in screens.getValue("29"))
        assertNull(BackendServer.store().line("1155550005").autoDebit)
    }
}
