package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.session.SessionEmpty
import app.session.SessionLoaded
import app.session.SessionState
import app.session.UserSession
import com.zendalix.mobile.commons.CommonsApplication

/**
 * Base of the screens' view models: the session state, read from the session manager when a
 * screen first observes it.
 */
open class ScreenViewModel : ViewModel() {
    val sessionState: LiveData<SessionState> = liveData {
        val postLogin = CommonsApplication.sessionModule.sessionManager.getSession()
        emit(if (postLogin == null) SessionEmpty else SessionLoaded(UserSession(postLogin)))
    }

    fun sessionState(): LiveData<SessionState> = sessionState
}
