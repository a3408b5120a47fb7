/*
 * Lets package common call app.viewmodel.BaseViewModelFactory ViewModelFactory; both names are one
 * type.
 */
package common

typealias ViewModelFactory<T> = app.viewmodel.BaseViewModelFactory<T>
