/*
 * Registration step base that also handles a secondary button click.
 */
package ar.com.zalvafen.login.view

abstract class RegistryFragmentWithSecondary (xmlFragmentView: Int): RegistryFragment(xmlFragmentView){

    abstract fun onSecondaryButtonClick()
}
