/*
 * Wraps an activity as a zero-argument function that returns its default
 * ViewModelProvider.Factory.
 */
package ar.com.zalvafen.galnorix.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultProviderFactoryGetter4(val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    /**
     * Reads the activity property on every call, so nothing is cached here.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
