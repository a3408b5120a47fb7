/*
 * BaseViewModelFactory under another name; both denote one type.
 */
package app.viewmodel

typealias BaseViewModelFactory2<T> = BaseViewModelFactory<T>
