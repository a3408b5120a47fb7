/*
 * Helpers for the AsyncImage composables. They merge per-state callbacks, turn a model into a
 * request, convert sizes and content scales, and build the state transform that substitutes
 * success, error or fallback values.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.request.NullRequestDataException
import zk.n_2

internal val ZeroConstraints: Long = T1.b_2.b.c(0, 0)

internal fun Long.constrainWidth(width: Float) =
    n_2.l(width, T1.b_2.n(this), T1.b_2.l(this))

internal fun Long.constrainHeight(height: Float) =
    n_2.l(height, T1.b_2.m(this), T1.b_2.k(this))

internal fun stateCallback(
    onSuccess: ((AsyncImageState.State.Success) -> Unit)?,
    onLoading: ((AsyncImageState.State.Loading) -> Unit)?,
    onError: ((AsyncImageState.State.Error) -> Unit)?,
): ((AsyncImageState.State) -> Unit)? = when {
    // Yields null when all three callbacks are null. Otherwise each state goes to its matching
    // callback, and Empty, or any state whose callback is null, is ignored.
    onSuccess == null && onLoading == null && onError == null -> null
    else -> { state ->
        when (state) {
            is AsyncImageState.State.Success -> onSuccess?.invoke(state)
            is AsyncImageState.State.Loading -> onLoading?.invoke(state)
            is AsyncImageState.State.Error -> onError?.invoke(state)
            is AsyncImageState.State.Empty -> {}
        }
    }
}

@Composable
internal fun requestOf(model: Any?) = if (model is Xb.h_2) {
    model
} else {
    Xb.h_2.a_2(LocalContext.current)
        .d(model)
        .a()
}

internal fun Long.toIntSize() = T1.u_2.a(
    vk.c_2.d(b1.l_2.k(this)),
    vk.c_2.d(b1.l_2.i(this)),
)

/**
 * Only these two values map to FIT; every other value maps to FILL.
 */
internal fun s1.j_2.toScale() = when (this) {
    s1.j_2.a.e(), s1.j_2.a.f() -> Yb.h_2.FIT
    else -> Yb.h_2.FILL
}

internal fun transformState(
    success: h1.c_2?,
    error: h1.c_2?,
    fallback: h1.c_2?,
): (AsyncImageState.State) -> AsyncImageState.State {
    // When there is nothing to substitute, the default transform is returned instead of a new
    // lambda.
    if (success == null && error == null && fallback == null) {
        return AsyncImageState.y.a()
    }
    return { state ->
        when {
            state is AsyncImageState.State.Success && success != null -> state.b(success)
            state is AsyncImageState.State.Error -> when {
                // A request without data shows the fallback painter instead of the error painter.
                state.d().c() is NullRequestDataException -> when {
                    // Example: with error = E and fallback = null, a NullRequestDataException
                    // error keeps its state unchanged rather than taking E.
                    fallback != null -> state.c(fallback)
                    else -> state
                }
                error != null -> state.c(error)
                else -> state
            }
            else -> state
        }
    }
}
