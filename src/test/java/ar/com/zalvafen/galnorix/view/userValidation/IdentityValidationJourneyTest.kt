package ar.com.zalvafen.galnorix.view.userValidation

import ar.com.zalvafen.galnorix.AppRunner
import ar.com.zalvafen.galnorix.ShadowCameraPicture
import ar.com.zalvafen.galnorix.ShadowGoogleApiAvailability
import ar.com.zalvafen.galnorix.ShadowProviderInstaller
import ar.com.zalvafen.galnorix.ShadowRenderScriptYuv
import ar.com.zalvafen.galnorix.signedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The identity validation from the app's start: ana opens "Ver mi SIM", accepts the policy and allows the camera. With
 * her face in front of it she does the gestures the SDK asks for and the face login sends her on to the document
 * capture; her DNI's front and back (its barcode holds her number and gender) complete the operation, and "Ver mi SIM"
 * shows her SIM. With a blank picture the face stand-in finds no face, and the capture ends on its own inactivity limit.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class, ShadowGoogleApiAvailability::class, ShadowCameraPicture::class,
        ShadowRenderScriptYuv.ShadowAllocation::class, ShadowRenderScriptYuv.ShadowYuvToRgb::class],
    instrumentedPackages = ["com.google.android.gms.security", "com.google.android.gms.common"],
)
class IdentityValidationJourneyTest {
    @Test
    fun selfieAndDocumentLeadToTheSim() {
        fun picture(name: String) = javaClass.getResource("/camera/$name.png")!!.path
        val gestures = mapOf("Cierre los ojos" to "eyes-closed", "Sonria" to "smile", "Guiñe un ojo" to "wink")
        val shown = try {
            signedIn("ana@example.com", "tap ic_my_account", "wait 3", "tap Mi SIM", "tap Ver mi SIM", "wait 3", "tap Comenzar validación",
                "wait 3", "camera " + picture("selfie"), "tap Aceptar", "wait 3", "tap Continuar", *Array(30) { "FACE" }, "wait 3", "wait 3",
                "camera " + picture("document"), "tap Escanear DNI", "tap Continuar", "wait 5", "tap Continuar", "tap Sí",
                "tap Continuar", "wait 5", "tap Continuar", "tap Sí", "wait 3") { step, sofar ->
                // the person does the gesture that the screen asks for, and looks straight otherwise; the gestures take
                // as many frames as the machine's speed gives, and once the capture is over the person waits
                if (step != "FACE") step else {
                    val screen = sofar.substringAfterLast("screen: ")
                    if (!screen.startsWith("com.drareza.vuonboardingsdk.selfie.SelfieActivity")) "wait 1"
                    else "camera " + picture(gestures.entries.firstOrNull { "  ${it.key}\n" in screen }?.value ?: "selfie")
                }
            }
        } finally {
            System.clearProperty(ShadowCameraPicture.SETTING)
        }
        // the SDK took the three gestures and the welcome logged in with the face: ana has none registered yet, so the
        // document capture follows; with both sides taken the operation ends well and her SIM shows
        assertTrue(shown, "(opens UserValidationDniActivity)" in shown)
        val end = shown.substringAfterLast("screen: ")
        assertTrue(end, end.startsWith("ar.com.zalvafen.galnorix.view.mySIM.MySIMInformationActivity") && "  00000011\n" in end)
    }

    @Test
    fun blankPictureEndsTheSelfieCaptureWithNoFace() {
        val blank = javaClass.getResource("/camera/blank.png")!!.path
        val shown = try {
            signedIn("ana@example.com", "tap ic_my_account", "wait 3", "tap Mi SIM", "tap Ver mi SIM", "wait 3", "tap Comenzar validación",
                "wait 3", "camera $blank", "tap Aceptar", "wait 3", "tap Continuar", "wait 30", "wait 35")
        } finally {
            System.clearProperty(ShadowCameraPicture.SETTING)
        }
        val capture = shown.substringAfterLast("tap Continuar").substringBefore("--- step")
        assertTrue(capture, "(asks for the camera: allowed)" in shown && capture.contains("screen: com.drareza.vuonboardingsdk.selfie.SelfieActivity"))
        assertTrue(capture, "  Ubicá tu rostro\n" in capture)
        val end = shown.substringAfterLast("screen: ")
        assertTrue(end, end.startsWith("ar.com.zalvafen.galnorix.view.mySIM.MySIMActivity"))
    }
}
