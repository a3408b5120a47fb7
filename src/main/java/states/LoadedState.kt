package states

/** A screen's data, loaded: the success of a request whose result the screen shows. */
typealias LoadedState<T> = w9.SuccessState<T>
