/*
 * Provides two composable overloads. Both take the image loader from LocalImageLoader and forward
 * every other argument unchanged to AsyncImageCore. The first takes one state transform and one
 * state callback. The second takes separate placeholder, error and fallback values plus one
 * callback per state, and it calls a different AsyncImageCore function.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The loader is read from the composition on each call, so the nearest enclosing LocalImageLoader
 * provider decides which loader is used.
 */
@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    transform: (AsyncImageState.State) -> AsyncImageState.State = AsyncImageState.y.a(),
    onState: ((AsyncImageState.State) -> Unit)? = null,
    alignment: V0.e_2 = V0.e_2.a.e(),
    contentScale: s1.j_2 = s1.j_2.a.e(),
    alpha: Float = 1f,
    colorFilter: c1.w0_2? = null,
    filterQuality: Int = e1.g_2.r1_3.b(),
): Unit = AsyncImageCore.a(
    imageLoader = LocalImageLoader.current,
    model = model,
    contentDescription = contentDescription,
    modifier = modifier,
    transform = transform,
    onState = onState,
    alignment = alignment,
    contentScale = contentScale,
    alpha = alpha,
    colorFilter = colorFilter,
    filterQuality = filterQuality,
)

/**
 * fallback defaults to error. If only error = E is passed, E also becomes the fallback; pass
 * fallback = null explicitly to keep the two apart.
 */
@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: h1.c_2? = null,
    error: h1.c_2? = null,
    fallback: h1.c_2? = error,
    onSuccess: ((AsyncImageState.State.Success) -> Unit)? = null,
    onLoading: ((AsyncImageState.State.Loading) -> Unit)? = null,
    onError: ((AsyncImageState.State.Error) -> Unit)? = null,
    alignment: V0.e_2 = V0.e_2.a.e(),
    contentScale: s1.j_2 = s1.j_2.a.e(),
    alpha: Float = 1f,
    colorFilter: c1.w0_2? = null,
    filterQuality: Int = e1.g_2.r1_3.b(),
): Unit = AsyncImageCore.b(
    imageLoader = LocalImageLoader.current,
    model = model,
    contentDescription = contentDescription,
    modifier = modifier,
    placeholder = placeholder,
    error = error,
    fallback = fallback,
    onSuccess = onSuccess,
    onLoading = onLoading,
    onError = onError,
    alignment = alignment,
    contentScale = contentScale,
    alpha = alpha,
    colorFilter = colorFilter,
    filterQuality = filterQuality,
)
