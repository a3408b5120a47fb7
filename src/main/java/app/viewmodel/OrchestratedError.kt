/*
 * Error view state carrying a code, -1 by default, and a message.
 */
package app.viewmodel

data class OrchestratedError<Data>(val errorCode: Int = -1, val errorMessage: String? = "") :
    ViewState<Data>() {

}
