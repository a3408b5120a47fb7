/*
 * Makes ViewModelFactory another name for BaseViewModelFactory, with Any as its type argument.
 */
package app.core.common.base.state

typealias ViewModelFactory = app.viewmodel.BaseViewModelFactory<Any>
