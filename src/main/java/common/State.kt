package common

typealias State<T> = w9.State<T>
typealias LoadingState<T> = w9.LoadingState<T>
typealias SuccessState<T> = w9.SuccessState<T>
typealias ErrorState<T> = w9.ErrorState<T>
typealias ConnectionErrorState<T> = w9.ConnectionErrorState<T>
typealias ApiErrorState<T> = w9.ApiErrorState<T>
typealias BackupState<T> = w9.State<T>
