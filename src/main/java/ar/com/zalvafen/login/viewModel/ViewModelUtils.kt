/*
 * Lets fragments and activities fetch a ViewModel of type T in one call. When a lambda is given,
 * it is wrapped in a BaseViewModelFactory. Without one, ViewModelProvider's default factory is
 * used.
 */
package ar.com.zalvafen.login.viewModel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal inline fun <reified T: ViewModel>  Fragment.getViewModel(
    owner: ViewModelStoreOwner? = null,
    noinline factory: (() -> T)? = null
): T {
    // Passing another owner, such as the activity, lets a fragment share that owner's ViewModel;
    // otherwise the fragment's own store is used.
    val store = owner ?: this
    // ViewModelProvider returns an instance already held in the store, so the factory lambda
    // matters only the first time T is created there.
    return factory?.let {
        ViewModelProvider(
            owner = store,
            factory = BaseViewModelFactory(factory)
        ).get(T::class.java)
    } ?: kotlin.run {
        ViewModelProvider(
            owner = store
        ).get(T::class.java)
    }
}

internal inline fun <reified T: ViewModel>  FragmentActivity.getViewModel(
    noinline factory: (() -> T)? = null
): T {
    return factory?.let {
        ViewModelProvider(
            owner = this,
            factory = BaseViewModelFactory(factory)
        ).get(T::class.java)
    } ?: kotlin.run {
        ViewModelProvider(
            owner = this
        ).get(T::class.java)
    }
}
