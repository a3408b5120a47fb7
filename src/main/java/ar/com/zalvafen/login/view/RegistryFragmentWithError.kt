/*
 * Registration step base that also handles an integer error code.
 */
package ar.com.zalvafen.login.view

abstract class RegistryFragmentWithError (xmlFragmentView: Int): RegistryFragment(xmlFragmentView){

    abstract fun onError(errorCode: Int)
}
