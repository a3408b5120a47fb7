/*
 * Reports whether the device appears rooted or runs in an emulator. isRooted combines RootBeer's
 * checks with a local scan for su binaries, Magisk files and frida-server, and a positive from
 * either makes it true. isEmulator compares Build properties against known emulator markers. Both
 * are plain checks with no cached state, so every call re-evaluates.
 */
package app.security

import android.content.Context
import android.os.Build
import com.scottyab.rootbeer.RootBeer
import java.io.File

object RootDetector {

    /**
     * Only existence is tested, and a single match is enough; "./frida-server" is relative and
     * resolves against the process working directory.
     */
    private val rootPaths = arrayOf(
        "/system/app/Superuser.apk",
        "/sbin/su",
        "/system/bin/su",
        "/system/xbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/su/bin/su",
        "./frida-server",
        "/data/local/tmp/frida-server",
        "/sbin/.magisk",
        "/sbin/.core/img/magisk",
        "/sbin/magisk",
        "/data/adb/magisk",
        "/data/adb/modules",
        "/cache/magisk.log",
        "/data/adb/magisk.db",
        "/dev/magisk"
    )

    private val emulatorPaths = listOf(
        "/dev/qemu_pipe",
        "/dev/socket/qemud",
        "/system/lib/libc_malloc_debug_qemu.so",
        "/sys/qemu_trace"
    )

    private fun hasRootFiles(): Boolean {
        // any stops at the first existing path; an exception from one path counts as absent
        // instead of aborting the scan.
        return rootPaths.any { path ->
            try {
                File(path).exists()
            } catch (ex: Exception) {
                false
            }
        }
    }

    fun isRooted(context: Context): Boolean {
        // The || short-circuits, so the file scan runs only when RootBeer reports not rooted.
        return RootBeer(context).isRooted || hasRootFiles()
    }

    fun isEmulator(): Boolean {
        val buildProduct = Build.PRODUCT
        val buildManufacturer = Build.MANUFACTURER
        val buildBrand = Build.BRAND
        val buildDevice = Build.DEVICE
        val buildModel = Build.MODEL
        val buildHardware = Build.HARDWARE
        val buildFingerPrint = Build.FINGERPRINT
        var result = false

        // Every branch sets the same value, so the order only decides which check matches first.
        // Some checks lowercase the value before matching and others stay case-sensitive; for
        // example, a fingerprint starting with "generic" matches, while "Generic" does not.
        if (buildFingerPrint.startsWith("generic")) {
            result = true
        } else if (buildFingerPrint.lowercase().contains("vbox")) {
            result = true
        } else if (buildFingerPrint.lowercase().contains("test-keys")) {
            result = true
        } else if (buildModel.contains("google_sdk")) {
            result = true
        } else if (buildModel.lowercase().contains("droid4x")) {
            result = true
        } else if (buildModel.contains("Emulator")) {
            result = true
        } else if (buildModel.contains("Android SDK built for x86")) {
            result = true
        } else if (buildManufacturer.contains("Genymotion")) {
            result = true
        } else if (buildBrand.startsWith("generic") && buildDevice.startsWith("generic")) {
            result = true
        } else if ("google_sdk" == buildProduct) {
            result = true
        } else if (buildHardware.contains("goldfish")) {  // emulador
            result = true
        } else if (buildHardware.contains("ranchu")) {   // emulador
            result = true
        } else if (buildHardware.contains("vbox86")) {   // emulador
            result = true
        }
        return result
    }

}
