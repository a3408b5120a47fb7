package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that returns the result of [factory] for whatever ViewModel class is requested.
 */
class BaseViewModelFactory<out T : Any>(private val factory: () -> T) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked. Requesting a class other than what factory builds fails later at the
     * use site, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new instance is built on each create call. The ViewModelProvider caches it per owner.
        return factory.invoke() as T
    }
}
