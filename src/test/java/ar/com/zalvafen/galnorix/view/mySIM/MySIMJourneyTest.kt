package ar.com.zalvafen.galnorix.view.mySIM

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.AppStart
import ar.com.zalvafen.galnorix.ShadowCameraPicture
import ar.com.zalvafen.galnorix.ShadowGoogleApiAvailability
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.ShadowRenderScriptYuv
import ar.com.zalvafen.galnorix.view.recharge.ppay.CheckOutWebViewActivity
import com.drareza.vuonboardingsdk.selfie.SelfieActivity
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
 * on WiFi, the physical-SIM line asks for an eSIM, pays it on the checkout page and shows its eSIM. Before each, she
 * validates her identity with her selfie and its gestures (she validated her document before, so the stand-in holds
 * her face and the face login lets her through).
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class, ShadowGoogleApiAvailability::class, ShadowCameraPicture::class,
        ShadowRenderScriptYuv.ShadowAllocation::class, ShadowRenderScriptYuv.ShadowYuvToRgb::class],
    instrumentedPackages = ["com.google.android.gms.security", "com.google.android.gms.common"],
)
class MySIMJourneyTest {
    @Test
    fun eachLineShowsItsSimAndOneBuysAnESim() {
        val carla = BackendServer.store().findUser("carla@example.com")
        carla.acceptedPolicies.putAll(mapOf("pdp" to "2026-01-01", "optin" to "true"))
        BackendServer.store().faces.add(carla.id.lowercase())
        fun picture(name: String) = javaClass.getResource("/camera/$name.png")!!.path
        val gestures = mapOf("Cierre los ojos" to "eyes-closed", "Sonria" to "smile", "Guiñe un ojo" to "wink")
        var faceSteps = 0
        val seeSim = listOf("tap ic_my_account", "wait 3", "tap Mi SIM", "tap Ver mi SIM")
        val steps = ArrayDeque(listOf(
            "tap Aceptar", "tap Ingresar con contraseña", "type Número de línea o correo electrónico=carla@example.com",
            "tap Continuar", "type Contraseña=Clave123", "tap Continuar", "tap Enviar código", "CODE", "tap Validar",
            "tap Sí, recordar este dispositivo", "tap Continuar", "tap Omitir", "wait 3",
        ) + seeSim + listOf("VALIDATED", "wait 3", "back", "back", "back", "tap Plan 25 GB", "tap 1155550004", "wait 3") + seeSim +
            listOf("VALIDATED", "wait 3", "back", "wifi on", "tap Pedir SIM", "tap Bi", "tap Continuar", "tap Continuar", "VALIDATED", "wait 3",
            "PAY", "VALIDATED", "wait 3", "tap Ver código QR",
        ))
        val shown = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(shown, true))
        try {
            AppStart().drive {
                when (val step = steps.removeFirstOrNull()) {
                    "CODE" -> "type Código=" + BackendServer.store().otps.getValue("carla@example.com")
                    "VALIDATED" -> {
                        // the identity validation: its policy, the SDK's tutorial, then the selfie's gestures
                        faceSteps = 0
                        listOf("wait 3", "camera " + picture("selfie"), "tap Aceptar", "wait 3", "tap Continuar", "FACE")
                            .reversed().forEach(steps::addFirst)
                        "tap Comenzar validación"
                    }
                    "FACE" -> {
                        // the person faces the camera, doing the gesture asked, while the capture lasts
                        val screen = shown.toString().substringAfterLast("screen: ")
                        if (screen.startsWith(SelfieActivity::class.java.name) && ++faceSteps < 40) steps.addFirst("FACE")
                        "camera " + picture(gestures.entries.firstOrNull { "  ${it.key}\n" in screen }?.value ?: "selfie")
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
            System.clearProperty(ShadowCameraPicture.SETTING)
        }
        val screens = shown.toString().split("screen: ")
        // her line 1155550003: the eSIM, with its PUK once loaded
        val esim = screens.filter { it.startsWith(MyESIMActivity::class.java.name) }
        assertTrue(esim.toString(), esim.any { "00000033" in it })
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
