/*
 * Wraps an activity as a zero-argument function that returns its ViewModelStore.
 */
package ar.com.zalvafen.galnorix.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreGetter9(val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {

    /**
     * Looks the store up on each call instead of holding it.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
