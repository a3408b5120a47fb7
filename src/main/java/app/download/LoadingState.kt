/*
 * Process-wide loading flag: show and hide set a LiveData that observers read, and setValue must
 * be called on the main thread.
 */
package app.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object LoadingState {
    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    fun show() {
        mutableLoading.setValue(true)
    }

    fun hide() {
        mutableLoading.setValue(false)
    }
}
