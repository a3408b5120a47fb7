package app.util.exceptions

import platform.PlatformSuppressedExceptionStrategy

/**
 * Base implementation of [addSuppressed] that uses [Throwable.addSuppressed] when available (SDK 19+)
 * or falls back to the default behavior otherwise.
 */
open class SuppressedExceptionStrategy : PlatformSuppressedExceptionStrategy() {

    /**
     * A null SDK means the Build class could not be read, and it counts as supporting the call.
     */
    private fun isSdkNullOrAtLeast(version: Int): Boolean {
        val sdk = SdkVersionHolder.sdkInt
        return sdk == null || sdk >= version
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        when {
            // Throwable.addSuppressed is used from API 19 on; older devices fall back to the
            // platform strategy.
            isSdkNullOrAtLeast(19) -> cause.addSuppressed(exception)
            else -> super.addSuppressed(cause, exception)
        }
    }

    // Reads android.os.Build.VERSION.SDK_INT by reflection; null when unavailable or not positive.
    private object SdkVersionHolder {
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
                .get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
