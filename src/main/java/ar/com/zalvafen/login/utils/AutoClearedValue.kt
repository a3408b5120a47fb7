/*
 * Backs a fragment property delegate whose value is dropped when the fragment's view lifecycle
 * reaches destroy. The constructor registers an observer on the fragment's own lifecycle. On
 * create, that observer watches each new view lifecycle owner and hooks the owner's destroy event.
 */
package ar.com.zalvafen.login.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property that forgets its value when the fragment's view is destroyed, so a view
 * binding is not kept past its view.
 */
class AutoClearedValue<T>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // Reading after this throws until the setter runs again for the next
                            // view.
                            value = null
                        }
                    })
                }
            }
        })
    }

    /**
     * This also throws before the first set, since the value starts as null.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("The value of ${property.name} is only available while the view exists")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
