/*
 * Holds the current screen state, which is Idle when built with no arguments.
 */
package ar.com.zalvafen.login.view.model

data class SoftLoginUIState(
    val screenState: SoftLoginState = SoftLoginState.Idle
)
