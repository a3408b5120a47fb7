/*
 * Menu entry that pairs title and description string resources with a redirection string.
 */
package ar.com.zalvafen.galnorix.view.model

import androidx.annotation.StringRes

data class NavigationOption(@StringRes val title: Int, @StringRes val description: Int, val redirection:String)
