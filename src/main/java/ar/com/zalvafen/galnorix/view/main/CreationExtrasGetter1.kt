package ar.com.zalvafen.galnorix.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Passing a null producer is allowed and always yields the activity's default extras.
 */
class CreationExtrasGetter1(
    val extrasProducer: (() -> CreationExtras?)?,
    val activity: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    // Falls back to the activity's default extras when there is no producer or it returns null.
    override fun invoke(): CreationExtras {
        // A producer returning null is treated the same as having no producer.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
