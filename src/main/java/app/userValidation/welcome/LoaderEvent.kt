/*
 * Two-state signal telling a screen to show or hide its loader.
 */
package app.userValidation.welcome

sealed class LoaderEvent {
    data object ShowLoader : LoaderEvent()
    data object HideLoader : LoaderEvent()
}
