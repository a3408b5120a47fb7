package ar.com.zalvafen.galnorix.view.account

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.signedIn
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The account job from the app's start: ana opens "Mi cuenta", sees her data, names her line twice and is refused an empty alias. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class AccountJourneyTest {
    @Test
    fun customerSeesHerDetailsAndRenamesHerLine() {
        val store = BackendServer.store()
        // One entry per "# alias" marker, in order; an entry is null while the line has no alias.
        val aliases = ArrayList<String?>()
        val screens = signedIn("ana@example.com",
            "tap ic_my_account", "tap Datos personales", "back", "tap Alias del servicio",
            "type Ingresá un alias=Trabajo", "tap Guardar", "# alias", "type Ingresá un alias=Casa", "tap Guardar", "# alias",
            "type Ingresá un alias=", "back", "back", "tap Casa",
        ) { step, _ -> step.also { if (it == "# alias") aliases.add(store.line("1155550001").alias) } }.split("--- step ")
        // Takes the first step whose header ends with the action, so a repeated action matches
        // only its first run.
        fun screen(action: String) = screens.first { it.substringBefore('\n').endsWith(": $action") }.substringAfter("screen: ")
        val details = screen("tap Datos personales")
        assertTrue(details, details.startsWith("ar.com.zalvafen.galnorix.view.account.MyAccountDetailsActivity"))
        assertTrue(details, listOf("Ana Pérez", "ana@example.com", "1155550001").all { "  $it\n" in details })
        assertEquals(listOf("Trabajo", "Casa"), aliases)
        // Typing an empty alias must show the length message on that very step, with no tap on
        // Guardar.
        val empty = screen("type Ingresá un alias=")
        assertTrue(empty, "  El alias es demasiado corto\n" in empty)
        // The dashboard's header and the switcher show the line under its new alias.
        val header = screens[screens.size - 2].substringAfter("screen: ")
        assertTrue(header, header.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity") && "  Casa\n" in header)
        // The last chunk follows "tap Casa"; only that the alias appears there is checked.
        val switcher = screens.last().substringAfter("screen: ")
        assertTrue(switcher, "Casa" in switcher)
    }
}
