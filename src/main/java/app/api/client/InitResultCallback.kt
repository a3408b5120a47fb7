/*
 * Receives the result of an initialize call and forwards the status, response and task source to
 * v_2.b.
 */
package app.api.client

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.tasks.TaskCompletionSource
import purchase.ExecuteResponse
import purchase.InitResponse

class InitResultCallback(
    private val source: TaskCompletionSource<InitResponse?>?
) : BaseResultCallback() {

    override fun onInitResult(status: Status, response: InitResponse?) {
        v_2.b(status, response, source)
    }

    /**
     * Execute results are ignored here, so only onInitResult reaches the task source.
     */
    override fun onExecuteResult(status: Status?, response: ExecuteResponse?) {}
}
