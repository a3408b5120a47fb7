package cleanup

import android.content.Context
import coil.imageLoader

/**
 * Called when an onboarding screen closes: the carousel's images leave the memory cache (the disk
 * cache keeps them for the next time).
 */
fun releaseResources(context: Context) {
    context.imageLoader.memoryCache?.clear()
}
