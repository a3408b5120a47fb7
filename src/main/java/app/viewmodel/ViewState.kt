/*
 * Sealed base of view states, such as OrchestratedError.
 */
package app.viewmodel

sealed class ViewState<out Data>
