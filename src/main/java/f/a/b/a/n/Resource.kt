/*
 * Short names in this package for the app.core state types. State, LoadedState and FailedState are
 * second names for Resource, SuccessState and ErrorState.
 */
package f.a.b.a.n

typealias Resource<T> = app.core.common.base.state.Resource<T>
typealias State<T> = app.core.common.base.state.Resource<T>
typealias LoadingState<T> = app.core.common.base.state.LoadingState<T>
typealias SuccessState<T> = app.core.common.base.state.SuccessState<T>
typealias LoadedState<T> = app.core.common.base.state.SuccessState<T>
typealias IdleState<T> = app.core.common.base.state.IdleState<T>
typealias ErrorState<T> = app.core.common.base.state.ErrorState<T>
typealias FailedState<T> = app.core.common.base.state.ErrorState<T>
typealias FailureState<T> = app.core.common.base.state.FailureState<T>
