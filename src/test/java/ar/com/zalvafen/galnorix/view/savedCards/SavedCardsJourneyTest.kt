/*
 * Drives the saved-cards screens from sign-in through journey, which takes elena's address and a
 * list of steps and returns a map of screen dumps keyed by step number as a string. A dump starts
 * with the activity's class name and holds each visible text on its own line, indented by two
 * spaces. The assertions pick single dumps, and the last one reads the backend store directly, so
 * it checks what the server kept and not only what the list shows.
 */
package ar.com.zalvafen.galnorix.view.savedCards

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

/** Saved cards from the app's start: elena's number that fails the check and the Visa she holds already are refused; she adds a Mastercard beside her Visa, deletes the Visa and the Mastercard remains. */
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
        // Dumps are numbered past the 23 steps listed here, up to 36, so the keys also count steps
        // journey runs by itself; adding or removing a step here shifts every key asserted below.
        val screens = journey("elena@example.com",
            "tap ic_my_account", "tap Tarjetas guardadas", "tap Agregar tarjeta", "type Número de tarjeta=5555555555554445",
            "type Fecha de vencimiento=0830", "type Código de seguridad=321",
            "type Número de tarjeta=4111111111111111", "tap Continuar", "tap Confirmar", "back", "tap Tarjetas guardadas", "tap Agregar tarjeta",
            "type Número de tarjeta=5555555555554444", "type Fecha de vencimiento=0830", "type Código de seguridad=321", "tap Continuar", "tap Confirmar", "wait 2",
            "back", "tap Tarjetas guardadas", "tap core_placeholder_icon#2", "tap Eliminar", "wait 2",
        )
        // The number that fails the check keeps the person on CardActivity with the invalid-card
        // message.
        val refused = screens.getValue("19")
        assertTrue(refused, refused.startsWith("ar.com.zalvafen.galnorix.view.creditCard.CardActivity") && "  Tarjeta inválida\n" in refused)
        // the Visa she holds already is refused
        val duplicate = screens.getValue("22")
        assertTrue(duplicate, duplicate.startsWith("ar.com.zalvafen.galnorix.view.savedCards.SavedCardsAddedErrorActivity") && "  No pudimos mostrar los datos de tu tarjeta\n" in duplicate)
        // After the delete, the list must show the Mastercard ending in 4444 and no trace of the
        // Visa's last four digits.
        val list = screens.getValue("36")
        assertTrue(list, list.startsWith("ar.com.zalvafen.galnorix.view.savedCards.SavedCardsActivity"))
        assertTrue(list, "  Mastercard\n" in list && "  Terminada en 4444\n" in list && "1111" !in list)
        // The server agrees with the list: elena's stored cards hold just the Mastercard's number.
        assertEquals(listOf("5555555555554444"), BackendServer.store().findUser("elena@example.com").cards.map { it.number })
    }
}
