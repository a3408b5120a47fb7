package app.sessions

import org.json.JSONObject

/**
 * Reports the outcome through callbacks rather than a return value; both callbacks may suspend.
 */
interface JsonRequester {

    /**
     * Performs a request and passes the result as a [JSONObject] to [onSuccess]
     *
     * @param headerOptions Headers to use in request.
     * @param onSuccess Function to run when success.
     * @param onFailure Function to run when fails.
     *
     */
    suspend operator fun invoke(headerOptions: MutableMap<String, String>, onSuccess: suspend (JSONObject) -> Unit, onFailure: suspend (String) -> Unit)
}
