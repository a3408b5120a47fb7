/*
 * Declares an empty class that has no members, constructor arguments or state.
 */
package ar.com.zalvafen.login.view.model

class BaseUIState
