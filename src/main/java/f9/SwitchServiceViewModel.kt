package f9

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.PostLogin
import kotlinx.coroutines.launch
import app.logging.Logger
import b3.SwitchServiceRepository

/** The switch screen: shown, retried, and the service chosen in it (its position and type). */
class SwitchServiceViewModel(private val repository: SwitchServiceRepository) : ViewModel() {

    fun load() = track("screen_view")

    fun retry() = load()

    fun select(position: Int, serviceType: String) =
        track("service_selected", "position" to position.toString(), "service_type" to serviceType)

    /** Keeps the session with the service now chosen. */
    fun savePostLoginData(postLogin: PostLogin) {
        viewModelScope.launch { repository.save(postLogin) }
    }

    private fun track(event: String, vararg params: Pair<String, String>) {
        Logger.logEvent("switch_service_$event", Bundle().apply { params.forEach { (k, v) -> putString(k, v) } })
    }
}
