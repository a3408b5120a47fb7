/*
 * Receives the result of an execute call and forwards the status, response and task source to
 * v_2.b.
 */
package app.api.client

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.tasks.TaskCompletionSource
import purchase.ExecuteResponse
import purchase.InitResponse

internal class ExecuteResultCallback(
    private val taskSource: TaskCompletionSource<ExecuteResponse?>?
) : BaseResultCallback() {

    /**
     * Left empty, so an init result reaching this callback never touches the task source.
     */
    override fun onInitResult(status: Status?, response: InitResponse?) {}

    override fun onExecuteResult(status: Status, response: ExecuteResponse?) {
        v_2.b(status, response, taskSource)
    }
}
