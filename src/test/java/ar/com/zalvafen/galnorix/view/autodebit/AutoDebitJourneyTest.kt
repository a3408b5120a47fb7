package ar.com.zalvafen.galnorix.view.autodebit

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.journey
import backend.BackendServer
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Automatic debit from the app's start: diego signs up with a CBU (a short one first: "22 dígitos", the button stays
 * disabled), changes it to a card, then cancels it. (elena's CVU sign-up is AutoDebitCvuJourneyTest: the app keeps
 * its session within one JVM, so each journey gets its own class.)
 */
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
        val screens = journey("diego@example.com",
            "tap Débito automático", "tap Adherí un medio de pago", "tap CBU", "type CBU=28505909400904", "type CBU=2850590940090418135201",
            "tap Agregar CBU", "tap Adherir débito automático", "tap Entendido",
            "tap Cambiar medio de pago", "tap Tarjeta de crédito", "type Número de tarjeta=4509953566233704",
            "type Fecha de vencimiento=1128", "tap Continuar", "tap Modificar", "tap Entendido",
            "tap Dar de baja", "tap Sí, dar de baja",
        )
        // a CBU of the wrong length gets the field's hint as its message (the button stays disabled)
        assertTrue(screens.getValue("17"), "[field: 28505909400904]\n  ()\n  22 dígitos\n" in screens.getValue("17"))
        val byCbu = screens.getValue("21")
        assertTrue(byCbu, byCbu.startsWith("ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity") && "  Cuenta **** 5201\n" in byCbu)
        val byCard = screens.getValue("28")
        assertTrue(byCard, byCard.startsWith("ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity") && "  Tarjeta Visa\n" in byCard && "5201" !in byCard)
        assertTrue(screens.getValue("30"), "  Diste de baja el débito automático\n" in screens.getValue("30"))
        assertNull(BackendServer.store().line("1155550005").autoDebit)
    }
}
