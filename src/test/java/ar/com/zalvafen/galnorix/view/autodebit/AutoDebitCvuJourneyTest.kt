/*
 * Drives elena's session from launch through the automatic-debit sign-up by CVU with journey,
 * which returns each printed screen keyed by its step number. It then checks both what the UI
 * shows and what BackendServer's store kept for her line, so the same sign-up is covered from two
 * sides.
 */
package ar.com.zalvafen.galnorix.view.autodebit

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.journey
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Automatic debit from the app's start: elena, who has none, signs up with a CVU; the stand-in keeps it as DIRECTO_CVU. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class AutoDebitCvuJourneyTest {
    @Test
    fun signUpByCvu() {
        val screens = journey("elena@example.com",
            "tap Débito automático", "tap Adherí un medio de pago", "tap CVU", "type CVU=0000003100012345678907",
            "tap Agregar CVU", "tap Adherir débito automático", "tap Entendido",
        )
        // getValue throws if no screen was printed under "20", so a journey that stops early fails
        // here rather than at the assertion.
        val byCvu = screens.getValue("20")
        assertTrue(byCvu, byCvu.startsWith("ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity") &&
            "  Billetera virtual Billetera 0003\n  Cuenta **** 8907\n" in byCvu)
        val debit = BackendServer.store().line("1155550006").autoDebit
        assertEquals("DIRECTO_CVU", debit.method)
        assertEquals("0000003100012345678907", debit.account)
    }
}
