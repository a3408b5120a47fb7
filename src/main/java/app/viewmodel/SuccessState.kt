package app.viewmodel

typealias SuccessState<T> = SuccessResponse<T>
