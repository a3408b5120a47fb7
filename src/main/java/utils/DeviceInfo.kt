package utils

import android.content.Context

/** Where the app was installed from, which the dashboard's requests report as their UTM source. */
object DeviceInfo {
    private var installer: String? = null

    fun init(context: Context) {
        installer = context.packageManager.getInstallerPackageName(context.packageName)
    }

    fun getDeviceUtmSource(context: Context): String =
        installer ?: context.packageManager.getInstallerPackageName(context.packageName) ?: DIRECT

    private const val DIRECT = "direct"
}
