/*
 * Gives package common its own names for the state types in w9, so code here can use them without
 * importing w9. Each alias is that same type, not a wrapper, so values pass between the two names
 * without conversion.
 */
package common

typealias State<T> = w9.State<T>
typealias LoadingState<T> = w9.LoadingState<T>
typealias SuccessState<T> = w9.SuccessState<T>
typealias ErrorState<T> = w9.ErrorState<T>
typealias ConnectionErrorState<T> = w9.ConnectionErrorState<T>
typealias ApiErrorState<T> = w9.ApiErrorState<T>
/**
 * BackupState, Resource and State2 all name w9.State, and the numbered or renamed aliases below
 * also repeat types above, so matching on one name also matches values typed by another.
 */
typealias BackupState<T> = w9.State<T>
typealias DialogErrorState<T> = w9.DialogErrorState<T>
typealias NoConnectionState<T> = w9.NoConnectionState<T>
typealias ServiceErrorState<T> = w9.ServiceErrorState<T>
typealias EmptyState<T> = w9.EmptyState<T>
typealias Resource<T> = w9.State<T>
typealias SuccessState2<T> = w9.SuccessState<T>
typealias ResourceSuccess<T> = w9.SuccessState<T>
typealias ResourceError<T> = w9.ApiErrorState<T>
typealias LoadingState2<T> = w9.LoadingState<T>
typealias State2<T> = w9.State<T>
