package app.viewmodel

typealias LoadingState<T> = Loading<T>
