package ar.com.zalvafen.galnorix.view.mySIM

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.AppStart
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.view.recharge.ppay.CheckOutWebViewActivity
import ar.com.zalvafen.galnorix.view.userValidation.UserValidationWelcomeActivity
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * My SIM from the app's start: carla's eSIM line and her physical-SIM line show their SIM from the stand-in; then,
 * on WiFi, the physical-SIM line asks for an eSIM, pays it on the checkout page and shows its eSIM. The identity
 * validation that comes before each needs the capture SDK's camera (issue 28); here it hands back its success
 * (result 3 with the operation's ids), as UserValidationWelcomeActivity.onSuccess does.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class MySIMJourneyTest {
    @Test
    fun eachLineShowsItsSimAndOneBuysAnESim() {
        BackendServer.store().findUser("carla@example.com").acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        val seeSim = listOf("tap ic_my_account", "wait 3", "tap Mi SIM", "tap Ver mi SIM", "VALIDATED", "wait 3")
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=carla@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
        ) + seeSim + listOf("back", "back", "back", "tap Plan 25 GB", "tap 1155550004", "wait 3") + seeSim + listOf(
            "back", "wifi on", "tap Pedir SIM", "tap Bi", "tap Continuar", "tap Continuar", "VALIDATED", "wait 3", "PAY", "VALIDATED", "wait 3", "tap Ver código QR",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("carla@example.com")
                    "VALIDATED" -> {
                        val validation = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
                        check(validation is UserValidationWelcomeActivity) { "no identity validation: $validation" }
                        validation.setResult(3, Intent().putExtra("operationId", "1000").putExtra("operationGuid", "op-guid"))
                        validation.finish()
                        "wait 1"
                    }
                    "PAY" -> {
                        // the person confirms on the checkout page the web view shows (its form's button); its answer's
                        // link back to the app is handed to the phone
                        val root = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single().window.decorView
                        val page = shadowOf(webViews(root).single()).lastLoadedUrl
                        val form = Regex("action=\"([^\"]*)\"").find(URL(page).readText())!!.groupValues[1]
                        val paid = (URI(page).resolve(form).toURL().openConnection() as HttpURLConnection)
                            .apply { requestMethod = "POST"; doOutput = true; outputStream.close() }.inputStream.bufferedReader().readText()
                        "open " + Regex("href=\"(galnorix://[^\"]*)\"").find(paid)!!.groupValues[1]
                    }
                    else -> step
                }
            }
        } catch (e: Throwable) {
            throw AssertionError(shown.toString(), e)
        } finally {
            System.setOut(out)
        }
        val screens = shown.toString().split("screen: ")
        // her line 1155550003: the eSIM, with its PUK
        val esim = screens.first { it.startsWith(MyESIMActivity::class.java.name) }
        assertTrue(esim, "00000033" in esim)
        // her line 1155550004: the physical SIM's PIN and PUK
        val sim = screens.last { it.startsWith(MySIMInformationActivity::class.java.name) }
        assertTrue(sim, "00000044" in sim)
        // its eSIM request reaches the stand-in's checkout, and once paid the line shows its eSIM
        val checkout = screens.last { it.startsWith(CheckOutWebViewActivity::class.java.name) }
        assertTrue(checkout, "/esim/checkout?order=" in checkout && "line=1155550004" in checkout)
        val bought = screens.last()
        assertTrue(bought, bought.startsWith(MyESIMActivity::class.java.name) && "00000044" in bought)
        // its QR is shared as an image through the app's file provider
        val shared = screens[screens.size - 2]
        assertTrue(shared, "(leaves the app: Intent { act=android.intent.action.CHOOSER" in shared)
    }

    private fun webViews(v: View): List<WebView> =
        if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
}
