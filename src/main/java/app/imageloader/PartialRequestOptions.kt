package app.imageloader

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import app.imageloader.size.Precision
import app.imageloader.size.Scale
import app.imageloader.size.SizeResolver
import app.imageloader.transition.Transition.TransitionFactory
import kotlinx.coroutines.CoroutineDispatcher

/** A [RequestOptions] where every property is nullable. */
internal data class PartialRequestOptions(
    val lifecycle: Lifecycle?,
    val sizeResolver: SizeResolver?,
    val scale: Scale?,
    val interceptorDispatcher: CoroutineDispatcher?,
    val fetcherDispatcher: CoroutineDispatcher?,
    val decoderDispatcher: CoroutineDispatcher?,
    val transformationDispatcher: CoroutineDispatcher?,
    val transitionFactory: TransitionFactory?,
    val precision: Precision?,
    val bitmapConfig: Bitmap.Config?,
    val allowHardware: Boolean?,
    val allowRgb565: Boolean?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?,
    val networkCachePolicy: CachePolicy?,
)
