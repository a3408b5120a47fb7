package app.push

import android.content.Context
import evdenor.u0_2

/**
 * Runs the shared registration first, then calls u0_2.q(false) after it.
 */
class DefaultPushManager: PushManager() {
	override fun registerUser(applicationContext: Context, userId: String) {
		super.registerUser(applicationContext, userId)
		u0_2.q(false)
	}
}
