/*
 * Starts LoginRoutingActivity through the activity's welcomeActivityForResult launcher; a missing
 * launcher throws UninitializedPropertyAccessException before the Intent argument is even built.
 */
package ar.com.zalvafen.galnorix.view

import android.content.Intent
import ar.com.zalvafen.login.view.LoginRoutingActivity

fun goToWelcomeBlock(activity: InitApplicationActivity) {
    (InitApplicationActivity.getWelcomeActivityForResult(activity)
        ?: throw UninitializedPropertyAccessException("lateinit property welcomeActivityForResult has not been initialized"))
        .launch(
                Intent(activity, LoginRoutingActivity::class.java)
            )
}
