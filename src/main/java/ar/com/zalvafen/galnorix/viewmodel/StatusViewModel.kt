/*
 * Holds a screen's connectivity and line states as plain mutable fields. It derives boolean views
 * of those fields and lazily creates a ConnectionLiveData for the application.
 */
package ar.com.zalvafen.galnorix.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import app.shared.common.core.connectivity.ConnectionLiveData

open class StatusViewModel(application: Application) : AndroidViewModel(application) {
    var viewState = ViewState.ONLINE
    var lineState = LineState.ACTIVE
    val connectionLiveData: ConnectionLiveData by lazy { ConnectionLiveData(application) }

    /**
     * The setter writes viewState, so isOffline and viewState always agree.
     */
    var isOffline: Boolean
        get() = viewState == ViewState.OFFLINE
        set(value) {
            viewState = if (value) ViewState.OFFLINE else ViewState.ONLINE
        }
    val isSuspended: Boolean get() = lineState == LineState.SUSPENDED
}
