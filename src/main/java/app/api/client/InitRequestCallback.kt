/*
 * Sends the stored InitRequest through client.D().initialize, with the task source wrapped in an
 * InitResultCallback to receive the outcome.
 */
package app.api.client

import com.google.android.gms.common.api.internal.q_2
import com.google.android.gms.tasks.TaskCompletionSource
import purchase.InitRequest
import purchase.InitResponse

class InitRequestCallback(private val initRequest: InitRequest) : q_2<ApiClient, TaskCompletionSource<InitResponse?>> {

    override fun a(client: ApiClient, taskSource: TaskCompletionSource<InitResponse?>?) {
        val callback = InitResultCallback(taskSource)
        client.D().initialize(callback, initRequest)
    }
}
