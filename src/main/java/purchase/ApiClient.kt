/*
 * Contract for a client whose initialize and execute calls each return a Play services Task
 * holding the response.
 */
package purchase

import com.google.android.gms.tasks.Task

interface ApiClient {
    fun initialize(initRequest: InitRequest): Task<InitResponse>
    fun execute(executeRequest: ExecuteRequest): Task<ExecuteResponse>
}
