/*
 * Returns the activity's ViewModelStore, read from the activity each time the function is invoked.
 */
package ar.com.zalvafen.galnorix.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
