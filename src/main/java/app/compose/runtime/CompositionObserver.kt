/*
 * Callback contract with one method for attach and one for detach, each given the RecomposerHost
 * and the CompositionHandle involved.
 */
package app.compose.runtime

import runtime.CompositionHandle
import runtime.RecomposerHost

interface CompositionObserver {
    fun onComposerAttached(recomposer: RecomposerHost, composition: CompositionHandle)
    fun onComposerDetached(recomposer: RecomposerHost, composition: CompositionHandle)
}
