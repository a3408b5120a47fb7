/*
 * Copies token, siteKey and action one-to-one from a RecaptchaRequestData into a
 * RecaptchaRequestModel; the JvmName fixes the class name Java callers see.
 */
@file:JvmName("RecaptchaRequestModelKt")

package ar.com.zalvafen.galnorix.api.model

import ar.com.zalvafen.login.recaptcha.RecaptchaRequestData

fun RecaptchaRequestData.toRecaptchaRequestModel(): RecaptchaRequestModel =
    RecaptchaRequestModel(
        token = token,
        siteKey = siteKey,
        action = action
    )
