/*
 * Makes the app's generic base view model factory usable under this package's name.
 */
package viewmodel

typealias BaseViewModelFactory<T> = app.viewmodel.BaseViewModelFactory<T>
