package viewmodel

import app.viewmodel.BaseViewModel2
import org.json.JSONObject
import repository.WebViewRepository

/**
 * State of the in-app web view: its performance trace and the analytics of the page it shows.
 */
class WebViewModel(private val repository: WebViewRepository) : BaseViewModel2(repository) {

    val defaultFlow: String = "webview"

    private var traceName: String = "default"

    fun setTrace(traceName: String) {
        this.traceName = traceName
    }

    fun getTraceName(): String = traceName

    fun setHeader(title: String, flow: String) {
        repository.setScreenName(title)
        repository.setFlow(flow)
    }

    /**
     * The page's parameters as a flat map of strings; text that is not a JSON object gives an
     * empty map.
     */
    fun parseParams(jsonParams: String): Map<String, String> {
        val json = runCatching { JSONObject(jsonParams) }.getOrNull() ?: return emptyMap()
        return json.keys().asSequence().associateWith { json.opt(it)?.toString().orEmpty() }
    }

    fun trackEvent(eventName: String, jsonParams: String) {
        repository.trackWebEvent(eventName, parseParams(jsonParams))
    }
}
