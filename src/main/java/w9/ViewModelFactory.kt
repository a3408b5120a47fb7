/*
 * Gives the base view-model factory, fixed to Any, a shorter name within this package.
 */
package w9

typealias ViewModelFactory = app.viewmodel.BaseViewModelFactory<Any>
