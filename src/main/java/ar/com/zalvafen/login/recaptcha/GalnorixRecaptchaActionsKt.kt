@file:JvmName("GalnorixRecaptchaActionsKt")

package ar.com.zalvafen.login.recaptcha

import com.google.android.recaptcha.RecaptchaAction

/**
 *  Maps an action to a custom reCAPTCHA action named by its id
 */
fun getRecaptchaAction(action: GalnorixRecaptchaActions): RecaptchaAction = when(action) {
    // Each constant maps to a custom action built from its own id; the when must cover every
    // constant, so adding one needs a branch here.
    GalnorixRecaptchaActions.EXTRAS -> RecaptchaAction.custom(action.id)
    GalnorixRecaptchaActions.LOGIN_KEY_RECOVERY -> RecaptchaAction.custom(action.id)
}
