package ar.com.zalvafen.galnorix.view.recharge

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

/**
 * Recharges from the app's start: bruno pays $ 1.000 with his saved card and $ 500 with a new card and finds both in the history;
 * a card number that fails the check is refused; "Otros medios" shows its page; $ 1.000 more through Mercado Pago's checkout.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class RechargeJourneyTest {
    @Test
    fun savedCardAndNewCardRechargesShowInHistoryAndCredit() {
        val screens = journey("bruno@example.com",
            "tap Recargar", "tap Con tarjeta", "tap $ 1.000,00", "tap Tarjeta de crédito", "type Código de seguridad=123", "tap Pagar",
            "back", "back", "tap $ 500,00", "tap Tarjeta de crédito", "tap Agregar tarjeta nueva",
            "type Número de tarjeta=4509953566233704", "type Fecha de vencimiento=1128", "type Código de seguridad=123",
            "tap Continuar", "tap Confirmar recarga", "back", "back", "back", "back", "back", "pull", "tap Recargar", "tap Historial",
            "back", "tap Con tarjeta",
            "tap $ 500,00", "tap Tarjeta de crédito", "tap Agregar tarjeta nueva", "type Número de tarjeta=4509953566233705",
            "type Fecha de vencimiento=1128", "type Código de seguridad=123", "back", "back", "back", "back",
            "tap Otros medios", "back", "tap Con tarjeta", "tap $ 1.000,00", "tap Mercado Pago", "tap Pagar", "tap Volver a la app",
        )
        for (n in listOf("19", "29")) assertTrue(screens.getValue(n), "  ¡Listo! Tu recarga fue exitosa\n" in screens.getValue(n))
        // the dashboard keeps the credit it loaded until its pull to refresh: $ 850,50 + $ 1.000 + $ 500
        assertTrue(screens.getValue("35"), screens.getValue("35").startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity") && "  $ 2.350,50\n" in screens.getValue("35"))
        val history = screens.getValue("37")
        assertTrue(history, history.startsWith("ar.com.zalvafen.galnorix.view.recharge.RechargeHistoryActivity"))
        assertTrue(history, "  Historial de recargas\n" in history && "  null\n" !in history)
        // the two new recharges come first, newest on top, then the older one of the seed
        assertTrue(history, history.indexOf("  $ 500,00\n") in 0 until history.indexOf("  $ 1.000,00\n"))
        // $ 850,50 + $ 1.000 + $ 500
        assertTrue(screens.getValue("39"), "  Tu crédito: $ 2.350,50\n" in screens.getValue("39"))
        // a number that fails the card check: the card form's own message once its field loses the focus
        assertTrue(screens.getValue("45"), "  Tarjeta inválida\n" in screens.getValue("45"))
        assertTrue(screens.getValue("50"), "/recargas/otros-medios?utm_source=App" in screens.getValue("50"))
        // Mercado Pago's checkout in the phone's browser, paid there, and back in the app
        assertTrue(screens.getValue("54"), "mercadopago/checkout?pref_id=" in screens.getValue("54") && "  Recarga de $ 1.000,00 a la línea 1155550002\n" in screens.getValue("54"))
        assertTrue(screens.getValue("56"), "  ¡Listo! Tu recarga con Mercado Pago fue exitosa\n" in screens.getValue("56"))
        assertEquals(3350.5, BackendServer.store().line("1155550002").credit, 0.001)
    }
}
