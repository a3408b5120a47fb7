/*
 * Builds any requested ViewModel by calling creator, ignoring modelClass and casting the result to
 * the requested type.
 */
package ar.com.zalvafen.login.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory<T>(val creator: () -> T) : ViewModelProvider.Factory {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return creator() as T
    }

}
