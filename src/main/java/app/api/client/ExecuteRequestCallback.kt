/*
 * Runs a stored ExecuteRequest against a client. Method a wraps the task source in an
 * ExecuteResultCallback and passes it, with the request, to client.D().execute.
 */
package app.api.client

import com.google.android.gms.common.api.internal.q_2
import com.google.android.gms.tasks.TaskCompletionSource
import purchase.ExecuteRequest
import purchase.ExecuteResponse

internal class ExecuteRequestCallback(private val executeRequest: ExecuteRequest) : q_2<ApiClient, TaskCompletionSource<ExecuteResponse?>> {

    override fun a(client: ApiClient, taskSource: TaskCompletionSource<ExecuteResponse?>?) {
        val callback = ExecuteResultCallback(taskSource)
        client.D().execute(callback, executeRequest)
    }
}
