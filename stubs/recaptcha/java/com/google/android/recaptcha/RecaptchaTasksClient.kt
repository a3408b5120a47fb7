// Stand-in for the reCAPTCHA Enterprise SDK's tasks client (not served by the registry): hands out tokens for
// actions as completed tasks.
package com.google.android.recaptcha

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class RecaptchaTasksClient internal constructor(private val siteKey: String) {
    /** A fresh token naming the site key and the action; no challenge is run. */
    fun executeTask(action: RecaptchaAction): Task<String> =
        Tasks.forResult("recaptcha-stand-in.$siteKey.${action.action}.${UUID.randomUUID()}")
}
